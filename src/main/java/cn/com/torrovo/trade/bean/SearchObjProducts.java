/*
 * Plain data object for one product returned by a search, holding its ids, code, name,
 * description, status, type, digits, serial number and creation time. Only the name is given at
 * construction; every other field stays at 0 or null until its setter is called.
 */
package cn.com.torrovo.trade.bean;

/**
 * 搜索的商品对象
 */
public class SearchObjProducts{
	
	/**
	 * Creation time is held as a long and reads as 0 until setCreateTime is called.
	 */
	private long createTime;
	private String createrId;
	private int digits;
	private String id;
	private String prodCode;
	private String prodDesc;
	private String prodName;
	private String prodStatus;
	private String prodType;
	private int serialNo;

	/**
	 * The one argument fills both prodName and prodCode, so new SearchObjProducts("X") returns "X"
	 * from getProdName and getProdCode until either setter changes one of them.
	 */
	public SearchObjProducts(String name) {
		this.prodName = name;
		this.prodCode = name;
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
	 * Changes only the code; the name copied in by the constructor stays as it was.
	 */
	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public void setProdDesc(String prodDesc) {
		this.prodDesc = prodDesc;
	}

	/**
	 * Changes only the name; the code set by the constructor is kept.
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
