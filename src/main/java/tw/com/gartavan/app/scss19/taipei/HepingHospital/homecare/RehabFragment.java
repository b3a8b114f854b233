/*
 * Shows a directory of places read from an .xls asset with Apache POI. The "modelName" argument
 * chooses the file: "居家服務" selects fileName[0], "輔具器材" selects fileName[1], and any other name
 * keeps index 0. setButtons opens the workbook and adds one button per sheet, labelled with the
 * sheet name. Clicking a button sets sheetNo and reloads. readExcelFileFromAssets turns each row
 * after the first into a JSON object with area, name, address and tel, then hands the list to the
 * adapter.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.file.IOUtils;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class RehabFragment extends Fragment {
    private TopInterface mListener;
    private Activity mActivity;

    private RehabRecyclerViewAdapter rehabRecyclerViewAdapter;

    private List<JSONObject> list;
    private RecyclerView recyclerView;
    private Button[] btn_city;
    private LinearLayout ll_city_btn;

    /**
     * typeNo indexes fileName, and sheetNo is the sheet index that readExcelFileFromAssets reads.
     */
    private int typeNo = 0;
    private int sheetNo = 0;
    private String modelName = "";
    private String[] fileName = {"Rehabilitation.xls", "Data.xls"};

    public RehabFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_care_rehab, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // getString returns null when the key is absent, and a switch on a null String throws
            // NullPointerException.
            modelName = args.getString("modelName");
        }
        switch (modelName) {
            case "居家服務":
                typeNo = 0;
                break;
            case "輔具器材":
                typeNo = 1;
                break;
        }
        System.out.println("RehabFragment modelName = " + modelName);
        setFindViewById(view);
        return view;
    }

    private void setFindViewById(View v) {
        ll_city_btn = (LinearLayout) v.findViewById(R.id.ll_city_btn);
        // Needs ll_city_btn and typeNo, so it must follow the lookup above and the switch in
        // onCreateView.
        setButtons();
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        list = new ArrayList<JSONObject>();
        // The adapter keeps this list object. Later loads copy new rows into it through
        // updateData.
        rehabRecyclerViewAdapter = new RehabRecyclerViewAdapter(getContext(), list, "");
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(rehabRecyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // 載入 復健資料
        readExcelFileFromAssets();
    }

    private void setGridView() {
        rehabRecyclerViewAdapter.updateData(list);
    }

    public void setButtons() {
        // This list is replaced again by readExcelFileFromAssets before anything reads it.
        list = new ArrayList<JSONObject>();
        InputStream inputStream = null;
        HSSFWorkbook myWorkBoot = null;
        try {
            // 取得xls檔案放在assets內
            inputStream = getActivity().getAssets().open(fileName[typeNo]);
            POIFSFileSystem myFileSystem = new POIFSFileSystem(inputStream);
            myWorkBoot = new HSSFWorkbook(myFileSystem);
            // One button per sheet, alternating colors: even indexes are blue and odd indexes are
            // pink.
            int size = myWorkBoot.getNumberOfSheets();
            btn_city = new Button[size];
            for (int i = 0; i < btn_city.length; i++) {
                btn_city[i] = new Button(getContext());
                if (i % 2 == 0) {
                    btn_city[i].setBackgroundResource(R.drawable.pub_btn_blue_press);
                } else {
                    btn_city[i].setBackgroundResource(R.drawable.pub_btn_pink_press);
                }
                btn_city[i].setTextColor(Color.WHITE);
                btn_city[i].setText(myWorkBoot.getSheetName(i));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // LayoutParams margins are in pixels, so their on-screen size varies with screen
                // density.
                lp.leftMargin = 5;
                lp.topMargin = 10;
                lp.bottomMargin = 10;
                ll_city_btn.addView(btn_city[i], lp);
                // A per-iteration copy of i that the click listener can capture.
                int cno = i;
                btn_city[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sheetNo = cno;
                        // Each click reopens and reparses the whole workbook, then shows the
                        // chosen sheet.
                        readExcelFileFromAssets();
                    }
                });
            }
        } catch (Exception e) {
            System.out.println("error " + e.toString());
        } finally {
            IOUtils.closeQuietly(myWorkBoot);
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Reads sheet sheetNo from fileName[typeNo]. Columns 0 to 3 map to area, name, address and
     * tel, and later columns are ignored. cellIterator returns only cells that exist, so a blank
     * cell leaves its key out of the object. setGridView runs even after an exception, so a failed
     * load shows the rows parsed so far, or none.
     */
    public void readExcelFileFromAssets() {
        list = new ArrayList<JSONObject>();
        InputStream inputStream = null;
        HSSFWorkbook myWorkBoot = null;
        try {
            // 取得xls檔案放在assets內
            inputStream = getActivity().getAssets().open(fileName[typeNo]);
            POIFSFileSystem myFileSystem = new POIFSFileSystem(inputStream);
            myWorkBoot = new HSSFWorkbook(myFileSystem);
            // 依 sheetNo 選擇要讀取的頁籤
            HSSFSheet mySheet = myWorkBoot.getSheetAt(sheetNo);
            // 逐列讀取
            Iterator<Row> rowIter = mySheet.rowIterator();
            // Counts rows as the iterator returns them, not by sheet row index. The iterator skips
            // rows that don't exist, so the first existing row is the one skipped.
            int rowno = 0;

            while (rowIter.hasNext()) {
                HSSFRow myRow = (HSSFRow) rowIter.next();
                JSONObject object = new JSONObject();
                //略過欄位名稱
                if (rowno != 0) {
                    Iterator<Cell> cellIter = myRow.cellIterator();
                    int colno = 0;
                    while (cellIter.hasNext()) {
                        HSSFCell myCell = (HSSFCell) cellIter.next();
                        // The key comes from the cell's real column index, so a gap before a cell
                        // still puts it under the right key.
                        colno = myCell.getColumnIndex();
                        if (colno == 0) {
                            // The cell's toString is stored, so the text depends on the cell's
                            // type and stored value.
                            object.put("area", myCell.toString());
                        } else if (colno == 1) {
                            object.put("name", myCell.toString());
                        } else if (colno == 2) {
                            object.put("address", myCell.toString());
                        } else if (colno == 3) {
                            object.put("tel", myCell.toString());
                        }
                        colno++;
                    }
                    list.add(object);
                }
                rowno++;
            }
        } catch (Exception e) {
            System.out.println("error " + e.toString());
        } finally {
            IOUtils.closeQuietly(myWorkBoot);
            IOUtils.closeQuietly(inputStream);
        }
        // Passes a newly created list, which matters because updateData clears the adapter's own
        // list before copying.
        setGridView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement TopInterface, and it is cast to Activity.
        if (context instanceof TopInterface) {
            mListener = (TopInterface) context;
            mActivity = (Activity) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only mListener is cleared. mActivity keeps the activity reference.
        mListener = null;
    }

    /* 設定Listener */
    private void setListener() {
    }


}
