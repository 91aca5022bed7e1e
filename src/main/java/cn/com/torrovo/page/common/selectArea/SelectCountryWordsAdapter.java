/*
 * A RecyclerView adapter for a flat list of words held in an untyped list that the adapter owns.
 * setWords copies new contents and refreshes the whole list. Rows are inflated from one layout
 * into WordsHolder. Binding and the row color are left to subclasses.
 */
package cn.com.torrovo.page.common.selectArea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LazyValue;
import unnamed.ContextColorUtils;
import unnamed.LazyFactory;

public abstract class SelectCountryWordsAdapter extends RecyclerView.Adapter<SelectCountryWordsAdapter.WordsHolder> {

    public Context context;
    public final String key;
    public OnWordClickListener listener;

    /**
     * The lambda reads context only when the value is first requested, after the constructor has
     * set it.
     */
    public final LazyValue normalColor = LazyFactory.create(() ->
            ContextColorUtils.getAttrColor(context, R.attr.color_c0a1e1e1e_c0affffff));

    public final ArrayList words;

    public SelectCountryWordsAdapter(Context context, String key, OnWordClickListener listener) {
        this.context = context;
        this.key = key;
        this.listener = listener;
        words = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // words is final and set in the constructor, so the null branch returns 0 only as a guard.
        return words != null ? words.size() : 0;
    }

    @Override
    public WordsHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_select_country_number_words, parent, false);
        return new WordsHolder(view);

    }

    /**
     * A null or empty argument leaves the list empty. Elements are copied, so the caller's list
     * stays separate.
     */
    public final void setWords(List words) {
        this.words.clear();
        if (words != null && !words.isEmpty()) {
            this.words.addAll(words);
        }
        notifyDataSetChanged();
    }

    public final ArrayList getWords() {
        return this.words;
    }


    public final OnWordClickListener getListener() {
        return this.listener;
    }


    public final Context getContext() {
        return this.context;
    }


    public final String getKey() {
        return this.key;
    }

    /**
     * Holds the name, number and divider views of a row. Any of them may be null if the layout
     * lacks its id.
     */
    public static final class WordsHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView numberView;
        public final View gapLine;

        public WordsHolder(View view) {
            super(view);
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
            return this.gapLine;
        }
    }

    public interface OnWordClickListener {
        /**
         * Gets the adapter position of the tapped word.
         */
        void onWordClick(int position);
    }
}
