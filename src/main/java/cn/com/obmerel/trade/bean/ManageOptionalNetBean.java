/*
 * Mutable state holder that records a selected button index, a move from one index to another
 * along with the moved item's English name, and whether a network call is running. It only stores
 * and returns values.
 */
package cn.com.obmerel.trade.bean;

public class ManageOptionalNetBean {
    /**
     * The accessors for this field are spelled getrBtnIndex and setrBtnIndex, with a lowercase r,
     * and callers must use that exact spelling.
     */
    private int rBtnIndex = 0;
    private int moveFromIndex = 0;
    private int moveToIndex = 0;
    /**
     * Null until setMoveFromNameEn is called.
     */
    private String moveFromNameEn;
    /**
     * Starts false and changes only through setNetRunning.
     */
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

    public void setNetRunning(boolean netRunning) {
        this.netRunning = netRunning;
    }

    public void setrBtnIndex(int rBtnIndex) {
        this.rBtnIndex = rBtnIndex;
    }
}
