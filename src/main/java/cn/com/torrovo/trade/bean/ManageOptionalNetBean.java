/*
 * Holds the state of a reordering in an optional list: the selected radio-button index, the source
 * and target indices, the source item's English name and whether a network call is in progress.
 * Indices start at 0 and the name at null; no field is checked against another.
 */
package cn.com.torrovo.trade.bean;

public class ManageOptionalNetBean {
	private int rBtnIndex = 0;
	private int moveFromIndex = 0;
	private String moveFromNameEn;
	private int moveToIndex = 0;
	private boolean netRunning = false;
	public int getMoveFromIndex() {
		return moveFromIndex;
	}
	public String getMoveFromNameEn() {
		return moveFromNameEn;
	}
	public int getMoveToIndex() {
		return moveToIndex;
	}
	public int getrBtnIndex() {
		return rBtnIndex;
	}
	public boolean isNetRunning() {
		return netRunning;
	}
	public void setMoveFromIndex(int moveFromIndex) {
		this.moveFromIndex = moveFromIndex;
	}
	public void setMoveFromNameEn(String moveFromNameEn) {
		this.moveFromNameEn = moveFromNameEn;
	}
	public void setMoveToIndex(int moveToIndex) {
		this.moveToIndex = moveToIndex;
	}
	/**
	 * Only records the flag; callers decide whether to block new moves while it is true.
	 */
	public void setNetRunning(boolean netRunning) {
		this.netRunning = netRunning;
	}
	public void setrBtnIndex(int rBtnIndex) {
		this.rBtnIndex = rBtnIndex;
	}
	
	
}
