/*
 * Backs an expandable list in which each group is a MedicalInfoData and its children are the
 * year-month entries of all its histories, flattened by months. Each item's allSelect flag tracks
 * whether all its months are checked, and a child click or toggleAll updates months and flag
 * together. changed then redraws the list and restyles the shared all-check TextView from
 * isAllChecked. getSelectedItems reads the same state to return the groups with anything chosen.
 */
package com.calvazo.mhbsdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 醫療資料勾選清單: a group per category, a child per year-month; the all-check text follows the choice
 */
public class DataProductionAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final List<MedicalInfoData> list;
    private final TextView allCheckText;

    public DataProductionAdapter(Activity activity, List<MedicalInfoData> list, TextView allCheckText) {
        this.activity = activity;
        this.list = list;
        this.allCheckText = allCheckText;
    }

    /**
     * Builds a new list on every call and skips null histories and null month lists. Counts,
     * lookups and clicks all go through it, so positions agree while the underlying lists are
     * unchanged.
     */
    private static List<DataYearMonth> months(MedicalInfoData data) {
        List<DataYearMonth> months = new ArrayList<>();
        if (data.getoDataHistory() != null) {
            for (MedicalDataHistory history : data.getoDataHistory()) {
                if (history.getDataYearMonthList() != null) {
                    months.addAll(history.getDataYearMonthList());
                }
            }
        }
        return months;
    }

    private static boolean anyChecked(MedicalInfoData data) {
        for (DataYearMonth month : months(data)) {
            if (month.getCheck()) {
                return true;
            }
        }
        return false;
    }

    // 全選 / 全不選
    public void toggleAll() {
        // Flips the overall state: if every group with history is fully selected, everything is
        // cleared, otherwise everything is checked. Groups with a null or empty history are left
        // untouched.
        boolean check = !isAllChecked();
        for (MedicalInfoData data : list) {
            if (data.getoDataHistory() != null && data.getoDataHistory().size() > 0) {
                for (DataYearMonth month : months(data)) {
                    month.setCheck(check);
                }
                data.setAllSelect(check);
            }
        }
        changed();
    }

    public boolean isAllChecked() {
        // Only groups that have history count. An empty list, or one where no group has history,
        // yields false, so the all-check control shows as unchecked.
        boolean any = false;
        for (MedicalInfoData data : list) {
            if (data.getoDataHistory() != null && data.getoDataHistory().size() > 0) {
                if (!data.isAllSelect()) {
                    return false;
                }
                any = true;
            }
        }
        return any;
    }

    public List<MedicalInfoData> getSelectedItems() {
        ArrayList<MedicalInfoData> selected = new ArrayList<>();
        for (MedicalInfoData data : list) {
            // A group counts when its flag is set or at least one of its months is checked, so
            // partial choices are included.
            if (data.isAllSelect() || anyChecked(data)) {
                selected.add(data);
            }
        }
        return selected;
    }

    private void changed() {
        notifyDataSetChanged();
        boolean all = isAllChecked();
        allCheckText.setBackgroundResource(all ? R.drawable.nhisdk_medical_dynamin_grid_check_bg
                : R.drawable.nhisdk_data_production_all_check_bg);
        allCheckText.setTextColor(activity.getResources().getColor(all ? android.R.color.white : android.R.color.darker_gray));
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return months(list.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return months(list.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are only positions and hasStableIds is false, so the list does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView : activity.getLayoutInflater()
                .inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(list.get(groupPosition).getoCtgyName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final MedicalInfoData data = list.get(groupPosition);
        final DataYearMonth month = months(data).get(childPosition);
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : activity.getLayoutInflater()
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        view.setText(month.getYearMonth());
        view.setChecked(month.getCheck());
        // The listener is set on every bind, so a recycled row acts on the month it now shows. The
        // group's flag becomes the AND of all its months: with three months, unchecking one sets
        // allSelect to false.
        view.setOnClickListener(v -> {
            month.setCheck(!month.getCheck());
            boolean all = true;
            for (DataYearMonth m : months(data)) {
                all &= m.getCheck();
            }
            data.setAllSelect(all);
            changed();
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
