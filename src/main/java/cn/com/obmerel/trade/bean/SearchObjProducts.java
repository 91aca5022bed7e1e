/*
 * Holds one product entry for search. The constructor uses a single name as both the product name
 * and the product code. All other fields stay at Java defaults (null, 0 or 0L) until their setters
 * are called.
 */
package cn.com.obmerel.trade.bean;

public class SearchObjProducts {
    private String prodName;
    private String prodCode;
    private String prodType;
    private String prodDesc;
    private String prodStatus;
    /**
     * The identifier is kept as a String, separate from the int serialNo.
     */
    private String id;
    private int serialNo;
    /**
     * Starts at 0 when not set, since the constructor leaves it alone.
     */
    private int digits;
    private long createTime;
    private String createrId;

    /**
     * Given "ABC", both getProdName and getProdCode return "ABC" until either one is set
     * separately.
     */
    public SearchObjProducts(String prodName) {
        this.prodName = prodName;
        this.prodCode = prodName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreaterId() {
        return createrId;
    }

    public int getDigits() {
        return digits;
    }

    public String getId() {
        return id;
    }

    public String getProdCode() {
        return prodCode;
    }

    public String getProdDesc() {
        return prodDesc;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdStatus() {
        return prodStatus;
    }

    public String getProdType() {
        return prodType;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The name and code start out equal, but each setter changes only its own field, so after this
     * call they can differ.
     */
    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    /**
     * Changing the name does not update prodCode, which keeps the value it got at construction or
     * from setProdCode.
     */
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProdStatus(String prodStatus) {
        this.prodStatus = prodStatus;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }
}
