package com.calvazo.mhbsdk;

import android.view.View;

import com.calvazo.mhbsdk.adapter.DataProductionAdapter;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;
import com.calvazo.mhbsdk.ui.DialogHelper;

import java.util.ArrayList;
import java.util.List;

final class DataProductionActivity$2$2 implements Runnable {

    final DataProductionActivity$2 parent;

    DataProductionActivity$2$2(DataProductionActivity$2 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (parent.owner.medicalInfoList != null && parent.owner.medicalInfoList.size() > 0) {
            parent.owner.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    parent.owner.allCheckBtn.setVisibility(View.VISIBLE);
                }
            });
            //update data with boolean
            for (MedicalInfoData info : parent.owner.medicalInfoList) {
                if (info.getoDataHistory() != null && info.getoDataHistory().size() > 0) {
                    for (MedicalDataHistory history : info.getoDataHistory()) {
                        List<DataYearMonth> list = new ArrayList<>();
                        if (history.getoMonth() != null && history.getoMonth().size() > 0) {
                            for (String m : history.getoMonth()) {
                                DataYearMonth yearMonth = new DataYearMonth();
                                yearMonth.setYearMonth(m);
                                yearMonth.setCheck(false);
                                list.add(yearMonth);
                            }
                        }
                        history.setDataYearMonthList(list);
                    }
                    info.setAllSelect(false);
                }
            }

            //initial adapter
            parent.owner.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    parent.owner.adapter = new DataProductionAdapter
                            (parent.owner.activity, parent.owner.medicalInfoList, parent.owner.allCheckText);

                    parent.owner.listView.setAdapter(parent.owner.adapter);

                    if (parent.owner.adapter.isAllChecked()) {
                        parent.owner.allCheckText.setBackgroundResource(R.drawable.nhisdk_medical_dynamin_grid_check_bg);
                        parent.owner.allCheckText.setTextColor(parent.owner.activity.getResources().getColor(android.R.color.white));
                    } else {
                        parent.owner.allCheckText.setBackgroundResource(R.drawable.nhisdk_data_production_all_check_bg);
                        parent.owner.allCheckText.setTextColor(parent.owner.activity.getResources().getColor(android.R.color.darker_gray));
                    }

                }
            });
        } else {
            parent.owner.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    //error no data
                    DialogHelper.showOk(parent.owner.activity, parent.owner.getString(R.string.nhisdk_data_production_dialog_no_data),
                            parent.owner.getString(R.string.nhisdk_data_production_dialog_ok),
                            new DataProductionActivity$9(parent.owner));

                }
            });
        }

        parent.owner.progressDialog.dismiss();
    }


}
