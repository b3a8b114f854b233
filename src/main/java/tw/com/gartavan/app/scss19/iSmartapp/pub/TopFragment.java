/*
 * Builds a configurable top bar with a title, left and right buttons, a second right button, a
 * title image and a left logo, and forwards button taps to the hosting activity. newInstance
 * stores the title and a mode number in the arguments, and onCreate reads them back. onCreateView
 * then inflates the layout, binds the views, wires the click handlers and applies the mode, in
 * that order. Each mode sets a fixed mix of icons, background color and title color through the
 * public setters, which the host can also call later to change the bar. Taps on the three buttons
 * go to the host's TopInterface methods, assigned in onAttach.
 */
package tw.com.gartavan.app.scss19.iSmartapp.pub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import tw.com.gartavan.app.scss19.iSmartapp.R;

public class TopFragment extends Fragment {
    private static final String ARG_PARAM1 = "title";
    private static final String ARG_PARAM2 = "mode";

    /**
     * A null title keeps whatever text the layout defines.
     */
    private String title;
    /**
     * Selects a preset in setMode; a missing or unknown value leaves the layout's defaults.
     */
    private int mode;

    private TopInterface mListener;

    private ImageView leftBtn,rightBtn,titlePic,leftLogo,rightBtn2;
    private RelativeLayout topLayout;
    private TextView titleText;
    private Activity mActivity;

    public TopFragment() {
        // Required empty public constructor
    }

    /**
     * Mode values from 1 to 29 match a case in setMode; any other value applies no preset.
     */
    public static TopFragment newInstance(String title, int mode) {
        TopFragment fragment = new TopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putInt(ARG_PARAM2,mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be built through
        // newInstance.
        title = getArguments().getString(ARG_PARAM1);
        // Bundle.getInt returns 0 when the key is absent, and 0 matches no case.
        mode = getArguments().getInt(ARG_PARAM2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top, container, false);
        // Views are bound first because both setListener and setMode dereference them.
        setFindViewById(view);
        setListener();
        setMode();
        return view;
    }

    private void setFindViewById(View view){
        leftBtn = (ImageView) view.findViewById(R.id.leftBtn);
        rightBtn = (ImageView) view.findViewById(R.id.rightBtn);
        titlePic = (ImageView) view.findViewById(R.id.titlePic);
        titleText = (TextView) view.findViewById(R.id.titleText);
        topLayout = (RelativeLayout) view.findViewById(R.id.topLayout);
        rightBtn2 = (ImageView) view.findViewById(R.id.rightBtn2);
        leftLogo = (ImageView) view.findViewById(R.id.leftLogo);
        if(title!=null){
            titleText.setText(title);
        }
    }

    /**
     * Each handler calls mListener, which holds the host between onAttach and onDetach.
     */
    private void setListener(){
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.topLeftClick();
            }
        });
        rightBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.topRightClick2();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.topRightClick();
            }
        });
    }

    /**
     * Presets only add to the inflated layout: a case that calls no setter for a view leaves it as
     * the layout defines it, so mode 6 changes just the left icon. Mode 5, for example, sets the
     * menu icon on the left, the settings icon on the right, the background and white title text.
     */
    private void setMode(){//進行mode切換設置
        switch (mode){
            case 1:
                setLeftIcon(R.drawable.icon_menu);
                setTitlePic(R.drawable.logo1);
                // Mode 1 pairs the menu icon with a title image and leaves the right button at its
                // layout default.
                setBackgorundColor(Color.parseColor("#ea4c88"));
                break;
            case 2:
                setLeftIcon(R.drawable.icon_menu_pink);
                setrightIcon(R.drawable.icon_cart_pink);
                break;
            case 3:
                setLeftIcon(R.drawable.icon_return);
                setrightIcon(R.drawable.icon_cart_pink);
                break;
            case 4:
                setLeftIcon(R.drawable.icon_return);
                setrightIcon(R.drawable.icon_setting_pink);
                break;
            case 5:
                setLeftIcon(R.drawable.icon_menu);
                setrightIcon(R.drawable.icon_setting);
                setBackgorundColor(Color.parseColor("#ea4c88"));
                // Title color is set only by the cases that call setTextColor; the rest keep the
                // layout's color.
                titleText.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 6:
                setLeftIcon(R.drawable.icon_return);
                break;
            case 7:
                setLeftIcon(R.drawable.icon_menu_pink);
                break;
            case 8:
                setLeftIcon(R.drawable.icon_return);
                setrightIcon(R.drawable.icon_phone);
                break;
            case 9:
                setLeftIcon(R.drawable.icon_return);
                setrightIcon(R.drawable.icon_qrcode_pink);
                break;
            case 10:
                setLeftIcon(R.drawable.icon_menu);
                setBackgorundColor(Color.parseColor("#ea4c88"));
                titleText.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 11:
                setLeftIcon(R.drawable.icon_return);
                setrightIcon(R.drawable.icon_add_red);
                break;
            case 12:
                setLeftIcon(R.drawable.icon_return);
                setrightIcon(R.drawable.icon_build);
                break;
            // No left icon is set, so the left button shows its layout image while still calling
            // topLeftClick when tapped.
            case 13:
                setrightIcon(R.drawable.menu1);
                setTitlePic(R.drawable.logo_02);
                setBackgorundColor(Color.parseColor("#ea4c88"));
                break;
            case 14:
                setLeftIcon(R.drawable.icon_return);
                setrightIcon(R.drawable.menu_15);
                titleText.setTextColor(Color.BLACK);
                setBackgorundColor(Color.parseColor("#ffffff"));
                break;
            case 15:
                // The menu icon goes on the right button here, so menu taps report topRightClick
                // rather than topLeftClick.
                setrightIcon(R.drawable.icon_menu);
                setrightIcon2(R.drawable.switch_user);
                // The only preset that sets the left logo; it also uses the second right button,
                // whose taps reach topRightClick2.
                setLeftLogo(R.drawable.logo_01);
                setTitlePic(R.drawable.logo_02);
                setBackgorundColor(Color.parseColor("#46A4E1"));

                break;
            case 16:
                setLeftIcon(R.drawable.icon_return_blue);
                setrightIcon(R.drawable.icon_menu_blue);
                titleText.setTextColor(Color.BLACK);
                setBackgorundColor(Color.parseColor("#ffffff"));
                break;
            case 17:
                setLeftIcon(R.drawable.icon_return);
                setrightIcon(R.drawable.icon_menu);
                titleText.setTextColor(Color.WHITE);
                setBackgorundColor(Color.parseColor("#46A4E1"));
                break;
            case 18:
                setLeftIcon(R.drawable.icon_return_blue);
                // Sets rightBtn2 before rightBtn; order does not matter since each setter touches
                // a different view.
                setrightIcon2(R.drawable.icon_cart_blue);
                setrightIcon(R.drawable.icon_menu_blue);
                break;

            case 19:
                setLeftIcon(R.drawable.icon_return_blue);
                setrightIcon(R.drawable.icon_menu_blue);
                setrightIcon2(R.drawable.icon_self_check_blue);
                titleText.setTextColor(Color.BLACK);
                setBackgorundColor(Color.parseColor("#ffffff"));
                break;
            case 20:
                setLeftIcon(R.drawable.icon_return_blue);
                titleText.setTextColor(Color.BLACK);
                setBackgorundColor(Color.parseColor("#ffffff"));
                break;
            case 21:
                setrightIcon(R.drawable.icon_menu);
                setTitlePic(R.drawable.logo_02);
                setBackgorundColor(Color.parseColor("#009997"));
                break;
            case 22:
                setLeftIcon(R.drawable.icon_return_blue);
                // Same settings as mode 20, applied in the same order.
                titleText.setTextColor(Color.BLACK);
                setBackgorundColor(Color.parseColor("#ffffff"));
                break;
            case 23:
                setLeftIcon(R.drawable.icon_return_blue);
                setrightIcon(R.drawable.icon_cart_blue);
                break;
            case 24:
                setrightIcon(R.drawable.menu1);
                setBackgorundColor(Color.parseColor("#ea4c88"));
                break;
            case 25:
                setLeftIcon(R.drawable.icon_return_blue);
                setrightIcon(R.drawable.icon_add_red);
                setBackgorundColor(Color.parseColor("#ffffff"));
                break;
            case 26:
                // Sets only a title image and a background, leaving all buttons at their layout
                // defaults.
                setTitlePic(R.drawable.logo_01);
                setBackgorundColor(Color.parseColor("#009997"));
                break;
            case 27:
                setLeftIcon(R.drawable.title_left_icon_01);
                setrightIcon(R.drawable.icon_setting_pink);
                setrightIcon2(R.drawable.icon_ring);
                titleText.setTextColor(Color.BLACK);
                setBackgorundColor(Color.parseColor("#ffffff"));
                break;
            case 28:
                setLeftIcon(R.drawable.title_left_icon_01);
                setrightIcon(R.drawable.title_right_icon_02);
                titleText.setTextColor(Color.BLACK);
                setBackgorundColor(Color.parseColor("#ffffff"));
                break;
            case 29:
                setLeftIcon(R.drawable.icon_return_blue);
                setrightIcon(R.drawable.icon_exit);
                titleText.setTextColor(Color.BLACK);
                setBackgorundColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    /**
     * These public setters work only after onCreateView has bound the views; called earlier they
     * dereference null fields.
     */
    public void setLeftIcon(int resource){
        leftBtn.setImageResource(resource);
    }

    public void setrightIcon(int resource){
        rightBtn.setImageResource(resource);
    }

    public void setrightIcon2(int resource){
        rightBtn2.setImageResource(resource);
    }

    public void setTitlePic(int resource){
        titlePic.setImageResource(resource);
    }

    public void setLeftLogo(int resource){
        leftLogo.setImageResource(resource);
    }

    /**
     * Takes a packed ARGB int such as Color.parseColor returns and colors the topLayout container.
     */
    public void setBackgorundColor(int color){
        topLayout.setBackgroundColor(color);
    }



    /*implement interface starting */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TopInterface; otherwise attaching throws a
        // RuntimeException.
        if (context instanceof TopInterface) {
            mListener = (TopInterface) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // The cast requires the attaching context to be an Activity.
        mActivity = (Activity) context;//取得所屬Activity
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds the host after detaching.
        mListener = null;
    }
}
