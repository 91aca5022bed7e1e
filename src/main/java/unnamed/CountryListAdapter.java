/*
 * Feeds an expandable list with letter-headed groups of residence entries. Each group is a
 * ResidenceObj whose list supplies ResidenceObjList children. Group rows show the group's letter,
 * or the localized popular label when the letter is "HOT". Child rows show an English country,
 * province or city name, picked by displayLevel. Rows are recycled through holder objects kept in
 * each view's tag. A tap on a child's name text is reported to the listener set through
 * setOnNationSelectedListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.torrovo.R;
import cn.com.torrovo.data.account.ResidenceObj;
import cn.com.torrovo.data.account.ResidenceObjList;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Expandable list of residence entries grouped by letter.
 */

public class CountryListAdapter extends BaseExpandableListAdapter {
    /**
     * Raw list whose elements are cast to ResidenceObj on every access. A null list gives zero
     * groups, but the other methods index into it without a null check.
     */
    public List groups;
    public Context context;
    /**
     * 0 shows country names, 1 shows province names, and any other value shows city names.
     */
    public int displayLevel;
    /**
     * Stays null until setOnNationSelectedListener is called. While it is null, name taps are
     * tracked but reported to no listener.
     */
    public OnNationSelectedListener listener;

    public CountryListAdapter(Context context, List groups, int displayLevel) {
        this.context = context;
        this.groups = groups;
        this.displayLevel = displayLevel;
    }


    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so getChildView is never asked
        // for its rows.
        return ((ResidenceObj) groups.get(groupPosition)).list != null ? ((ResidenceObj) groups.get(groupPosition)).list.size() : 0;
    }

    @Override
    public ResidenceObj getGroup(int groupPosition) {
        return (ResidenceObj) groups.get(groupPosition);
    }

    @Override
    public ResidenceObjList getChild(int groupPosition, int childPosition) {
        return ((ResidenceObj) groups.get(groupPosition)).list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child position alone, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_country_number_letter, null);
            holder = new GroupViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled convertView reuse its looked-up views
            // instead of searching again.
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // letterName must be non-null here. The "HOT" group gets a string resource, and every
        // other group shows its letter unchanged.
        if (((ResidenceObj) groups.get(groupPosition)).letterName.equals("HOT")) {
            holder.letterText.setText(context.getString(R.string.popular));
        } else {
            holder.letterText.setText(((ResidenceObj) groups.get(groupPosition)).letterName);
        }
        // Only the first group hides its top line, so separators appear between groups but not
        // above the list.
        if (groupPosition == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holderChild = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_nation, null);
            holderChild = new ChildViewHolder(convertView);
            convertView.setTag(holderChild);
        } else {
            holderChild = (ChildViewHolder) convertView.getTag();
        }
        ResidenceObjList residenceObj = ((ResidenceObj) groups.get(groupPosition)).list.get(childPosition);
        // For example, displayLevel 1 shows provinceNameEn, while 2 or -1 both fall to cityNameEn.
        if (displayLevel == 0) {
            holderChild.nationNameText.setText(residenceObj.countryNameEn);
        } else if (displayLevel == 1) {
            holderChild.nationNameText.setText(residenceObj.provinceNameEn);
        } else {
            holderChild.nationNameText.setText(residenceObj.cityNameEn);
        }
        // Hiding the divider on the last child of each group avoids a line directly above the next
        // group header.
        if (isLastChild) {
            holderChild.nationDivider.setVisibility(View.GONE);
        } else {
            holderChild.nationDivider.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind and captures the current positions, so a recycled row
        // reports the entry it was last bound to.
        holderChild.nationNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking call runs on both paths, and the listener is only called when one
                // is set.
                if(listener == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                listener.onNationSelected(groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false leaves child clicks to the listener on the name text, not to the list's
        // own child selection.
        return false;
    }

    public void setOnNationSelectedListener(OnNationSelectedListener listener) {
        this.listener = listener;
    }

    public class GroupViewHolder {
        public TextView letterText;
        public View topLine;

        public GroupViewHolder(View view) {
            letterText = (TextView) view.findViewById(R.id.tvItemLetter);
            topLine = (View) view.findViewById(R.id.viewTopLine);
        }
    }

    public class ChildViewHolder {
        public TextView nationNameText;
        public View nationDivider;

        public ChildViewHolder(View view) {
            nationNameText = (TextView) view.findViewById(R.id.tvNationName);
            nationDivider = (View) view.findViewById(R.id.viewNationName);
        }
    }

    public interface OnNationSelectedListener {
        void onNationSelected(int groupPosition, int childPosition);
    }

}
