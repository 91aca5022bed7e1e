/*
 * Binds the views of the fragment_kline_chart_new layout to typed final fields, so callers reach
 * them without repeated findViewById calls. Both inflate overloads turn the layout into a view
 * tree and pass it to bind. Callers that already hold an inflated tree can call bind directly.
 * bind looks up each child id in turn and only then builds the instance through the constructor.
 * When built through bind, every field refers to a view that was in the tree at that moment, and
 * getRoot returns the top ConstraintLayout for the host to attach or return as its content.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.trade.kchart.InterceptScrollEventRecyclerView;
import cn.com.torrovo.trade.view.KlineBottomBuySellOrderView;

import com.github.zaldavex.kchartlib.helper.chart.KChartView;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrovo.common.drawTools.DrawView;

/**
 * Holds one reference per looked-up view. The fields are final and set once, so a binding never
 * re-reads the tree. If views are later removed or replaced, the fields still point at the old
 * objects.
 */
public final class KlineChartFragmentBinding implements ViewBinding {
	/**
	 * The same object bind received, cast to ConstraintLayout. getRoot hands back exactly this
	 * reference.
	 */
	public final ConstraintLayout root;
	
	public final KlineBottomBuySellOrderView buySellView;
	
	/**
	 * Declared as InterceptScrollEventRecyclerView rather than RecyclerView, so bind needs the
	 * view inflated under this id to be an instance of that class or a subclass.
	 */
	public final InterceptScrollEventRecyclerView chartMainTypeRecyclerView;
	
	public final InterceptScrollEventRecyclerView chartSubTypeRecyclerView;
	
	public final ConstraintLayout clChart;
	
	public final ConstraintLayout clPercent;
	
	public final ConstraintLayout clTradeSentiment;
	
	public final DrawView drawView;
	
	public final FrameLayout flIndicatorSettingEntrance;
	
	/**
	 * A Guideline draws nothing and only supplies a position for constraints. Holding the three of
	 * them lets code shift the views constrained to them at run time, for example through
	 * setGuidelinePercent.
	 */
	public final Guideline gl1;
	
	public final Guideline gl2;
	
	public final Guideline gl3;
	
	public final RecyclerView intervalRecyclerView;
	
	public final AppCompatImageView ivIndicatorSetting;
	
	public final ShapeableImageView ivIndicatorSettingRedDot;
	
	public final ShapeableImageView ivRedDot;
	
	public final AppCompatImageView ivSetting;
	
	public final AppCompatImageView ivSwitch;
	
	public final AppCompatImageView ivSwitchToDrawing;
	
	public final KChartView kCharView;
	
	public final ConstraintLayout llPriceChange;
	
	public final NestedScrollView mNestedScrollView;
	
	/**
	 * Holds the ViewStub itself, not the layout it stands for. inflate() replaces the stub in the
	 * hierarchy and returns the new view. After that, this field points at a detached stub, and a
	 * second inflate() on it throws.
	 */
	public final ViewStub mVsNoData;
	
	/**
	 * The masks are typed only as View, so any view class placed under these ids passes bind's
	 * cast.
	 */
	public final View maskBottom;
	
	public final View maskSwitch;
	
	public final View maskTop;
	
	/**
	 * Same ViewStub rule as mVsNoData: after the first inflation, keep and use the view returned
	 * by inflate(), not this reference.
	 */
	public final ViewStub moreIntervalView;
	
	public final SmartRefreshLayout smartRefreshLayout;
	
	/**
	 * A Space takes up layout room but never draws.
	 */
	public final Space spaceHolder;
	
	public final View splitKLine;
	
	public final View splitView;
	
	public final View splitView2;
	
	/**
	 * Label and value text views for the 1D, 7D and 30D entries. bind looks up each one
	 * separately, so both members of every pair must exist in the layout.
	 */
	public final TextView tv1D;
	
	public final TextView tv1DValue;
	
	public final TextView tv30D;
	
	public final TextView tv30DValue;
	
	public final TextView tv7D;
	
	public final TextView tv7DValue;
	
	public final TextView tvBoardClose;
	
	public final TextView tvBoardCloseTitle;
	
	public final TextView tvBoardDiff;
	
	public final TextView tvBoardHigh;
	
	public final TextView tvBoardHighTitle;
	
	public final TextView tvBoardLow;
	
	public final TextView tvBoardLowTitle;
	
	public final TextView tvBoardOpen;
	
	public final TextView tvBoardOpenTitle;
	
	public final TextView tvBoardSellPrice;
	
	/**
	 * The only text field declared as AppCompatTextView while the rest are TextView. bind's cast
	 * at this id requires at least that class, so a plain TextView there fails.
	 */
	public final AppCompatTextView tvDragTip;
	
	public final TextView tvPriceChangeMore;
	
	public final TextView tvSentimentBuy;
	
	public final TextView tvSentimentBuyValue;
	
	public final TextView tvSentimentSell;
	
	public final TextView tvSentimentSellValue;
	
	public final TextView tvTradeSentiment;
	
	public final TextView tvTradeTime;
	
	/**
	 * Declared as plain View, like the masks, so bind accepts any view class under these ids.
	 */
	public final View viewBuy;
	
	public final View viewPlaceHolder;
	
	public final View viewSell;
	
	/**
	 * Both tip stubs follow the ViewStub rule noted on mVsNoData.
	 */
	public final ViewStub vsChartTipFloat;
	
	public final ViewStub vsChartTipTop;
	
	/**
	 * Stores each argument in its matching field without checks. bind is the path that guarantees
	 * no argument is null; a direct call can pass anything.
	 */
	public KlineChartFragmentBinding(ConstraintLayout rootView, KlineBottomBuySellOrderView buySellView,
			InterceptScrollEventRecyclerView chartMainTypeRecyclerView, InterceptScrollEventRecyclerView chartSubTypeRecyclerView,
			ConstraintLayout clChart, ConstraintLayout clPercent, ConstraintLayout clTradeSentiment, DrawView drawView,
			FrameLayout flIndicatorSettingEntrance, Guideline gl1, Guideline gl2, Guideline gl3,
			RecyclerView intervalRecyclerView, AppCompatImageView ivIndicatorSetting,
			ShapeableImageView ivIndicatorSettingRedDot, ShapeableImageView ivRedDot, AppCompatImageView ivSetting,
			AppCompatImageView ivSwitch, AppCompatImageView ivSwitchToDrawing, KChartView kCharView,
			ConstraintLayout llPriceChange, NestedScrollView mNestedScrollView, ViewStub mVsNoData, View maskBottom,
			View maskSwitch, View maskTop, ViewStub moreIntervalView, SmartRefreshLayout smartRefreshLayout,
			Space spaceHolder, View splitKLine, View splitView, View splitView2,
			TextView tv1D, TextView tv1DValue, TextView tv30D, TextView tv30DValue, TextView tv7D,
			TextView tv7DValue, TextView tvBoardClose, TextView tvBoardCloseTitle, TextView tvBoardDiff,
			TextView tvBoardHigh, TextView tvBoardHighTitle, TextView tvBoardLow, TextView tvBoardLowTitle,
			TextView tvBoardOpen, TextView tvBoardOpenTitle, TextView tvBoardSellPrice, AppCompatTextView tvDragTip,
			TextView tvPriceChangeMore, TextView tvSentimentBuy, TextView tvSentimentBuyValue, TextView tvSentimentSell,
			TextView tvSentimentSellValue, TextView tvTradeSentiment, TextView tvTradeTime, View viewBuy,
			View viewPlaceHolder, View viewSell, ViewStub vsChartTipFloat, ViewStub vsChartTipTop) {
		this.root = rootView;
		this.buySellView = buySellView;
		this.chartMainTypeRecyclerView = chartMainTypeRecyclerView;
		this.chartSubTypeRecyclerView = chartSubTypeRecyclerView;
		this.clChart = clChart;
		this.clPercent = clPercent;
		this.clTradeSentiment = clTradeSentiment;
		this.drawView = drawView;
		this.flIndicatorSettingEntrance = flIndicatorSettingEntrance;
		this.gl1 = gl1;
		this.gl2 = gl2;
		this.gl3 = gl3;
		this.intervalRecyclerView = intervalRecyclerView;
		this.ivIndicatorSetting = ivIndicatorSetting;
		this.ivIndicatorSettingRedDot = ivIndicatorSettingRedDot;
		this.ivRedDot = ivRedDot;
		this.ivSetting = ivSetting;
		this.ivSwitch = ivSwitch;
		this.ivSwitchToDrawing = ivSwitchToDrawing;
		this.kCharView = kCharView;
		this.llPriceChange = llPriceChange;
		this.mNestedScrollView = mNestedScrollView;
		this.mVsNoData = mVsNoData;
		this.maskBottom = maskBottom;
		this.maskSwitch = maskSwitch;
		this.maskTop = maskTop;
		this.moreIntervalView = moreIntervalView;
		this.smartRefreshLayout = smartRefreshLayout;
		this.spaceHolder = spaceHolder;
		this.splitKLine = splitKLine;
		this.splitView = splitView;
		this.splitView2 = splitView2;
		this.tv1D = tv1D;
		this.tv1DValue = tv1DValue;
		this.tv30D = tv30D;
		this.tv30DValue = tv30DValue;
		this.tv7D = tv7D;
		this.tv7DValue = tv7DValue;
		this.tvBoardClose = tvBoardClose;
		this.tvBoardCloseTitle = tvBoardCloseTitle;
		this.tvBoardDiff = tvBoardDiff;
		this.tvBoardHigh = tvBoardHigh;
		this.tvBoardHighTitle = tvBoardHighTitle;
		this.tvBoardLow = tvBoardLow;
		this.tvBoardLowTitle = tvBoardLowTitle;
		this.tvBoardOpen = tvBoardOpen;
		this.tvBoardOpenTitle = tvBoardOpenTitle;
		this.tvBoardSellPrice = tvBoardSellPrice;
		this.tvDragTip = tvDragTip;
		this.tvPriceChangeMore = tvPriceChangeMore;
		this.tvSentimentBuy = tvSentimentBuy;
		this.tvSentimentBuyValue = tvSentimentBuyValue;
		this.tvSentimentSell = tvSentimentSell;
		this.tvSentimentSellValue = tvSentimentSellValue;
		this.tvTradeSentiment = tvTradeSentiment;
		this.tvTradeTime = tvTradeTime;
		this.viewBuy = viewBuy;
		this.viewPlaceHolder = viewPlaceHolder;
		this.viewSell = viewSell;
		this.vsChartTipFloat = vsChartTipFloat;
		this.vsChartTipTop = vsChartTipTop;
	}
	
	@Override
	public ConstraintLayout getRoot() {
		// Returns the stored field without any lookup, so every call yields the same object that
		// bind was given.
		return root;
	}
	
	@NonNull
	public static KlineChartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
		// Passing a null parent means the layout root gets no LayoutParams from a container. Its
		// layout_* attributes are therefore ignored until whoever adds it supplies params.
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static KlineChartFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot is fixed at false, so inflate returns the layout's own root rather than
		// parent. A non-null parent is still used to build LayoutParams from the root's layout_*
		// attributes.
		View root = inflater.inflate(R.layout.fragment_kline_chart_new, parent, false);
		// Attaching is done here instead of inside inflate, so root keeps the params generated
		// above. A caller passing true must also pass a parent, because addView is called on it.
		if (attachToParent) {
			parent.addView(root);
		}
		// Binding runs after attaching. If an id is missing, bind throws while root is already a
		// child of parent.
		return bind(root);
	}
	
	/**
	 * Works on any tree built from this layout, whether inflated above or elsewhere. It never
	 * inflates anything itself; it only searches and casts.
	 */
	@NonNull
	public static KlineChartFragmentBinding bind(@NonNull View rootView) {
		// Every child view is required; the first one not found aborts with its resource name.
		int id;
		// Each failed lookup breaks out of this labeled block, skipping the return and landing on
		// the throw after it. The block ends in a return, so the throw is reached only through a
		// break. The label and the String declared after the block share a name without clashing,
		// because Java keeps labels in a separate namespace.
		missingId: {
			// id is written before every lookup, so after a break it still holds the id that
			// failed. Worked case: if tvBoardDiff is the only view absent, every earlier lookup
			// succeeds, the break fires with id equal to R.id.tvBoardDiff, and that name ends the
			// message.
			id = R.id.buySellView;
			// findChildViewById is generic, so the compiler inserts a cast to the declared type at
			// this assignment. A view that has this id but a different class throws
			// ClassCastException instead of yielding null. The search covers rootView's
			// descendants.
			KlineBottomBuySellOrderView buySellView = ViewBindings.findChildViewById(rootView, id);
			// Stopping at the first miss means only one absent id is reported per attempt, even
			// when several are gone. The lookups after it never run.
			if (buySellView == null) {
				break missingId;
			}
			
			id = R.id.chartMainTypeRecyclerView;
			InterceptScrollEventRecyclerView chartMainTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (chartMainTypeRecyclerView == null) {
				break missingId;
			}
			
			id = R.id.chartSubTypeRecyclerView;
			InterceptScrollEventRecyclerView chartSubTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (chartSubTypeRecyclerView == null) {
				break missingId;
			}
			
			id = R.id.clChart;
			ConstraintLayout clChart = ViewBindings.findChildViewById(rootView, id);
			if (clChart == null) {
				break missingId;
			}
			
			id = R.id.clPercent;
			ConstraintLayout clPercent = ViewBindings.findChildViewById(rootView, id);
			if (clPercent == null) {
				break missingId;
			}
			
			id = R.id.clTradeSentiment;
			ConstraintLayout clTradeSentiment = ViewBindings.findChildViewById(rootView, id);
			if (clTradeSentiment == null) {
				break missingId;
			}
			
			id = R.id.drawView;
			DrawView drawView = ViewBindings.findChildViewById(rootView, id);
			if (drawView == null) {
				break missingId;
			}
			
			id = R.id.flIndicatorSettingEntrance;
			FrameLayout flIndicatorSettingEntrance = ViewBindings.findChildViewById(rootView, id);
			if (flIndicatorSettingEntrance == null) {
				break missingId;
			}
			
			// Guidelines are looked up like any other view. Removing one from the layout makes
			// bind throw, even though it draws nothing.
			id = R.id.gl1;
			Guideline gl1 = ViewBindings.findChildViewById(rootView, id);
			if (gl1 == null) {
				break missingId;
			}
			
			id = R.id.gl2;
			Guideline gl2 = ViewBindings.findChildViewById(rootView, id);
			if (gl2 == null) {
				break missingId;
			}
			
			id = R.id.gl3;
			Guideline gl3 = ViewBindings.findChildViewById(rootView, id);
			if (gl3 == null) {
				break missingId;
			}
			
			id = R.id.intervalRecyclerView;
			RecyclerView intervalRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (intervalRecyclerView == null) {
				break missingId;
			}
			
			id = R.id.ivIndicatorSetting;
			AppCompatImageView ivIndicatorSetting = ViewBindings.findChildViewById(rootView, id);
			if (ivIndicatorSetting == null) {
				break missingId;
			}
			
			id = R.id.ivIndicatorSettingRedDot;
			ShapeableImageView ivIndicatorSettingRedDot = ViewBindings.findChildViewById(rootView, id);
			if (ivIndicatorSettingRedDot == null) {
				break missingId;
			}
			
			id = R.id.ivRedDot;
			ShapeableImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
			if (ivRedDot == null) {
				break missingId;
			}
			
			id = R.id.ivSetting;
			AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
			if (ivSetting == null) {
				break missingId;
			}
			
			id = R.id.ivSwitch;
			AppCompatImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
			if (ivSwitch == null) {
				break missingId;
			}
			
			id = R.id.ivSwitchToDrawing;
			AppCompatImageView ivSwitchToDrawing = ViewBindings.findChildViewById(rootView, id);
			if (ivSwitchToDrawing == null) {
				break missingId;
			}
			
			id = R.id.kCharView;
			KChartView kCharView = ViewBindings.findChildViewById(rootView, id);
			if (kCharView == null) {
				break missingId;
			}
			
			id = R.id.llPriceChange;
			ConstraintLayout llPriceChange = ViewBindings.findChildViewById(rootView, id);
			if (llPriceChange == null) {
				break missingId;
			}
			
			id = R.id.mNestedScrollView;
			NestedScrollView mNestedScrollView = ViewBindings.findChildViewById(rootView, id);
			if (mNestedScrollView == null) {
				break missingId;
			}
			
			// Stub lookups succeed only while the stubs are still in the tree. A tree in which
			// this stub has already inflated fails here, because an inflated ViewStub removes
			// itself from the hierarchy.
			id = R.id.mVsNoData;
			ViewStub mVsNoData = ViewBindings.findChildViewById(rootView, id);
			if (mVsNoData == null) {
				break missingId;
			}
			
			id = R.id.maskBottom;
			View maskBottom = ViewBindings.findChildViewById(rootView, id);
			if (maskBottom == null) {
				break missingId;
			}
			
			id = R.id.maskSwitch;
			View maskSwitch = ViewBindings.findChildViewById(rootView, id);
			if (maskSwitch == null) {
				break missingId;
			}
			
			id = R.id.maskTop;
			View maskTop = ViewBindings.findChildViewById(rootView, id);
			if (maskTop == null) {
				break missingId;
			}
			
			id = R.id.moreIntervalView;
			ViewStub moreIntervalView = ViewBindings.findChildViewById(rootView, id);
			if (moreIntervalView == null) {
				break missingId;
			}
			
			id = R.id.smartRefreshLayout;
			SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
			if (smartRefreshLayout == null) {
				break missingId;
			}
			
			id = R.id.spaceHolder;
			Space spaceHolder = ViewBindings.findChildViewById(rootView, id);
			if (spaceHolder == null) {
				break missingId;
			}
			
			id = R.id.splitKLine;
			View splitKLine = ViewBindings.findChildViewById(rootView, id);
			if (splitKLine == null) {
				break missingId;
			}
			
			id = R.id.splitView;
			View splitView = ViewBindings.findChildViewById(rootView, id);
			if (splitView == null) {
				break missingId;
			}
			
			id = R.id.splitView2;
			View splitView2 = ViewBindings.findChildViewById(rootView, id);
			if (splitView2 == null) {
				break missingId;
			}
			
			id = R.id.tv1D;
			TextView tv1D = ViewBindings.findChildViewById(rootView, id);
			if (tv1D == null) {
				break missingId;
			}
			
			id = R.id.tv1DValue;
			TextView tv1DValue = ViewBindings.findChildViewById(rootView, id);
			if (tv1DValue == null) {
				break missingId;
			}
			
			id = R.id.tv30D;
			TextView tv30D = ViewBindings.findChildViewById(rootView, id);
			if (tv30D == null) {
				break missingId;
			}
			
			id = R.id.tv30DValue;
			TextView tv30DValue = ViewBindings.findChildViewById(rootView, id);
			if (tv30DValue == null) {
				break missingId;
			}
			
			id = R.id.tv7D;
			TextView tv7D = ViewBindings.findChildViewById(rootView, id);
			if (tv7D == null) {
				break missingId;
			}
			
			id = R.id.tv7DValue;
			TextView tv7DValue = ViewBindings.findChildViewById(rootView, id);
			if (tv7DValue == null) {
				break missingId;
			}
			
			id = R.id.tvBoardClose;
			TextView tvBoardClose = ViewBindings.findChildViewById(rootView, id);
			if (tvBoardClose == null) {
				break missingId;
			}
			
			id = R.id.tvBoardCloseTitle;
			TextView tvBoardCloseTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvBoardCloseTitle == null) {
				break missingId;
			}
			
			id = R.id.tvBoardDiff;
			TextView tvBoardDiff = ViewBindings.findChildViewById(rootView, id);
			if (tvBoardDiff == null) {
				break missingId;
			}
			
			id = R.id.tvBoardHigh;
			TextView tvBoardHigh = ViewBindings.findChildViewById(rootView, id);
			if (tvBoardHigh == null) {
				break missingId;
			}
			
			id = R.id.tvBoardHighTitle;
			TextView tvBoardHighTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvBoardHighTitle == null) {
				break missingId;
			}
			
			id = R.id.tvBoardLow;
			TextView tvBoardLow = ViewBindings.findChildViewById(rootView, id);
			if (tvBoardLow == null) {
				break missingId;
			}
			
			id = R.id.tvBoardLowTitle;
			TextView tvBoardLowTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvBoardLowTitle == null) {
				break missingId;
			}
			
			id = R.id.tvBoardOpen;
			TextView tvBoardOpen = ViewBindings.findChildViewById(rootView, id);
			if (tvBoardOpen == null) {
				break missingId;
			}
			
			id = R.id.tvBoardOpenTitle;
			TextView tvBoardOpenTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvBoardOpenTitle == null) {
				break missingId;
			}
			
			id = R.id.tvBoardSellPrice;
			TextView tvBoardSellPrice = ViewBindings.findChildViewById(rootView, id);
			if (tvBoardSellPrice == null) {
				break missingId;
			}
			
			// The cast inserted here is to AppCompatTextView, which is stricter than the TextView
			// casts around it.
			id = R.id.tvDragTip;
			AppCompatTextView tvDragTip = ViewBindings.findChildViewById(rootView, id);
			if (tvDragTip == null) {
				break missingId;
			}
			
			id = R.id.tvPriceChangeMore;
			TextView tvPriceChangeMore = ViewBindings.findChildViewById(rootView, id);
			if (tvPriceChangeMore == null) {
				break missingId;
			}
			
			id = R.id.tvSentimentBuy;
			TextView tvSentimentBuy = ViewBindings.findChildViewById(rootView, id);
			if (tvSentimentBuy == null) {
				break missingId;
			}
			
			id = R.id.tvSentimentBuyValue;
			TextView tvSentimentBuyValue = ViewBindings.findChildViewById(rootView, id);
			if (tvSentimentBuyValue == null) {
				break missingId;
			}
			
			id = R.id.tvSentimentSell;
			TextView tvSentimentSell = ViewBindings.findChildViewById(rootView, id);
			if (tvSentimentSell == null) {
				break missingId;
			}
			
			id = R.id.tvSentimentSellValue;
			TextView tvSentimentSellValue = ViewBindings.findChildViewById(rootView, id);
			if (tvSentimentSellValue == null) {
				break missingId;
			}
			
			id = R.id.tvTradeSentiment;
			TextView tvTradeSentiment = ViewBindings.findChildViewById(rootView, id);
			if (tvTradeSentiment == null) {
				break missingId;
			}
			
			id = R.id.tvTradeTime;
			TextView tvTradeTime = ViewBindings.findChildViewById(rootView, id);
			if (tvTradeTime == null) {
				break missingId;
			}
			
			id = R.id.viewBuy;
			View viewBuy = ViewBindings.findChildViewById(rootView, id);
			if (viewBuy == null) {
				break missingId;
			}
			
			id = R.id.viewPlaceHolder;
			View viewPlaceHolder = ViewBindings.findChildViewById(rootView, id);
			if (viewPlaceHolder == null) {
				break missingId;
			}
			
			id = R.id.viewSell;
			View viewSell = ViewBindings.findChildViewById(rootView, id);
			if (viewSell == null) {
				break missingId;
			}
			
			id = R.id.vsChartTipFloat;
			ViewStub vsChartTipFloat = ViewBindings.findChildViewById(rootView, id);
			if (vsChartTipFloat == null) {
				break missingId;
			}
			
			id = R.id.vsChartTipTop;
			ViewStub vsChartTipTop = ViewBindings.findChildViewById(rootView, id);
			if (vsChartTipTop == null) {
				break missingId;
			}
			
			// rootView is cast only after all child lookups. A layout whose root is not a
			// ConstraintLayout therefore runs every lookup and then throws ClassCastException
			// instead of the missing-view error.
			return new KlineChartFragmentBinding((ConstraintLayout) rootView, buySellView, chartMainTypeRecyclerView,
					chartSubTypeRecyclerView, clChart, clPercent, clTradeSentiment, drawView, flIndicatorSettingEntrance,
					gl1, gl2, gl3, intervalRecyclerView, ivIndicatorSetting, ivIndicatorSettingRedDot, ivRedDot,
					ivSetting, ivSwitch, ivSwitchToDrawing, kCharView, llPriceChange, mNestedScrollView, mVsNoData,
					maskBottom, maskSwitch, maskTop, moreIntervalView, smartRefreshLayout, spaceHolder, splitKLine,
					splitView, splitView2, tv1D, tv1DValue, tv30D, tv30DValue, tv7D, tv7DValue, tvBoardClose,
					tvBoardCloseTitle, tvBoardDiff, tvBoardHigh, tvBoardHighTitle, tvBoardLow, tvBoardLowTitle,
					tvBoardOpen, tvBoardOpenTitle, tvBoardSellPrice, tvDragTip, tvPriceChangeMore, tvSentimentBuy,
					tvSentimentBuyValue, tvSentimentSell, tvSentimentSellValue, tvTradeSentiment, tvTradeTime, viewBuy,
					viewPlaceHolder, viewSell, vsChartTipFloat, vsChartTipTop);
		}
		// getResourceName turns the numeric id into package:id/name form, for example
		// <package>:id/tvBoardDiff. It throws Resources.NotFoundException if rootView's resources
		// do not know the id.
		String missingId = rootView.getResources().getResourceName(id);
		// Throwing instead of returning null means no caller ever receives a partly bound object.
		// Both inflate overloads pass this exception straight through.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
