/*
 * An expandable-list adapter shows area entries grouped under letter headers. setGroups copies a
 * list into groups and refreshes the list. The group and child getters read from that copy, with
 * null child lists counted as empty. getGroupView reuses recycled header rows through
 * LetterHolder. Subclasses supply the header letter color and the child rows.
 */
package cn.com.torrovo.page.common.selectArea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.R;
import cn.com.torrovo.data.account.SelectCountryNumberObj;
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

import unnamed.LazyValue;
import unnamed.ContextColorUtils;
import unnamed.LazyFactory;

public abstract class SelectCountryExpandableAdapter extends BaseExpandableListAdapter {

    public Context context;
    public final String key;
    public OnChildClickListener listener;
    /**
     * The lambda reads the context field each time it runs, not at construction, where context is
     * still unset. The lookup is deferred to the lazy value.
     */
    public final LazyValue normalColor = LazyFactory.create(() ->
            ContextColorUtils.getAttrColor(context,R.attr.color_c0a1e1e1e_c0affffff));

    public final LazyValue accentColor = LazyFactory.create(() ->
            ContextCompat.getColor(context,R.color.ce35728));
    /**
     * The adapter owns this list; callers replace its contents through setGroups rather than
     * swapping the reference.
     */
    public final ArrayList<SelectCountryNumberObj> groups;

    /**
     * Applied to every header letter on each bind.
     */
    public abstract int getLetterColor();

    public SelectCountryExpandableAdapter(Context context, String key, OnChildClickListener listener) {
        this.context = context;
        this.key = key;
        this.listener = listener;
        groups = new ArrayList<>();
    }


    @Override
    public SelectCountryNumberObjDetail getChild(int groupPosition, int childPosition) {
        SelectCountryNumberObj group = groups.get(groupPosition);
        SelectCountryNumberObjDetail detail;
        List<SelectCountryNumberObjDetail> details = group.getList();
        if (details!=null){
            detail = details.get(childPosition);
            if (detail != null) return detail;
        }
        return new SelectCountryNumberObjDetail();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        SelectCountryNumberObj group = groups.get(groupPosition);
        int size = 0;
        List<SelectCountryNumberObjDetail> details = group.getList();
        if (details!=null){
            size = details.size();
        }
        return size;
    }

    @Override
    public SelectCountryNumberObj getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LetterHolder holder;
        // A new header row stores its holder in the tag, so a recycled row skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_country_number_letter, parent, false);
            holder = new LetterHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LetterHolder) convertView.getTag();
        }

        SelectCountryNumberObj group = getGroup(groupPosition);
        if (holder.getLetterView()!=null){
            holder.getLetterView().setText(group.getLetterName());
        }

        // matches checks the whole string, so "B" shows the letter, while "#", "AB" or a null name
        // (shown as "null") hide it.
        Regex englishRegex = new Regex("[A-Z]{1}");
        if (holder.getLetterView()!=null){
            holder.getLetterView().setVisibility(englishRegex.matches(String.valueOf(group.getLetterName()))?View.VISIBLE : View.GONE);
        }
        if (holder.getLetterView()!=null){
            holder.getLetterView().setTextColor(getLetterColor());
        }
        if (holder.getTopLine()!=null){
            // The first header has no line above it, so no divider sits on top of the list.
            holder.getTopLine().setVisibility(groupPosition!=0 ? View.VISIBLE:View.GONE);
        }
        return convertView;


    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Gets the group and child positions of the tapped entry.
     */
    public interface OnChildClickListener {
        void onChildClick(int groupPosition, int childPosition);
    }

    public final ArrayList<SelectCountryNumberObj> getGroups() {
        return groups;
    }

    public final OnChildClickListener getListener() {
        return listener;
    }

    public final Context getContext() {
        return context;
    }

    public final String getKey(){
        return this.key;
    }

    public final void setListener(@NotNull OnChildClickListener listener) {
        this.listener = listener;
    }


    /**
     * Passing null or an empty list clears all groups. The passed list is copied, so changing it
     * later does not change the adapter.
     */
    public final void setGroups(List<SelectCountryNumberObj> groups) {
        this.groups.clear();
        if(groups != null && !groups.isEmpty()) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the name, number and divider views found in a child row so they are looked up only
     * once.
     */
    public static final class CountryHolder {
        public TextView nameView;
        public TextView numberView;
        public View gapLine;

        public CountryHolder(View view) {
            this.nameView = view.findViewById(R.id.tvCountryName);
            this.numberView = view.findViewById(R.id.tvCountryNumber);
            this.gapLine = view.findViewById(R.id.gapline);
        }

        public final TextView getNameView() {
            return nameView;
        }


        public final TextView getNumberView() {
            return numberView;
        }


        public final View getGapLine() {
            return gapLine;
        }

    }


    /**
     * Keeps the letter and top-line views of a header row. Either may be null if the layout lacks
     * it, hence the null checks in getGroupView.
     */
    public static final class LetterHolder {
        public TextView letterView;
        public View topLine;

        public LetterHolder(View view) {
            letterView = view.findViewById(R.id.tvItemLetter);
            topLine = view.findViewById(R.id.viewTopLine);
        }

        public final TextView getLetterView() {
            return letterView;
        }


        public final View getTopLine() {
            return topLine;
        }
    }
}
