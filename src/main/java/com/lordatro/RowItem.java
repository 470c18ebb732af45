/*
 * Holds one entry's text and links: title, comment text, image, URL, noa, catid and id. The
 * constructors fill different subsets, each in its own argument order. Any field a constructor
 * skips stays null until a setter fills it.
 */
package com.lordatro;

public class RowItem {
	private String commmsg;
	  private String Image;
	  private String Url;
	  private String noa;
	  private String catid;
	  private String title;
	  private String Id;
	 
	   
	public RowItem() {
	
	}
	public RowItem(String title,  String commmsg) {
	this.title = title;
	this.commmsg = commmsg;
	
	
	}
	
	/**
	 * The order here is id, title, comment, and no image or URL is set.
	 */
	public RowItem(String Id,String title,  String commmsg) {
		this.Id= Id;
		this.title = title;
		this.commmsg = commmsg;
		
		
	}
	// the id is left unset and the last argument is not stored
	public RowItem(String title,String Image,  String commmsg, String Url) {
		this.Id= null;
		this.Image = Image;
		this.title = title;
		this.commmsg = commmsg;
	
	
	}
	
	/**
	 * Uses the same order as the seven-argument form below but leaves catid null.
	 */
	public RowItem(String Id,String title,  String Image, String commmsg,String Url,String noa) {
		this.Id= Id;
		this.Image = Image;
		this.title =title;
		this.commmsg = commmsg;
		this.Url = Url;
		this.noa =noa;
	
	
	}
	
	
	/**
	 * PlayVideo fills this with its image value as both Image and Url.
	 */
	public RowItem(String Id,String title,  String Image, String commmsg,String Url,String noa,String catid) {
		this.Id= Id;
		this.Image = Image;
		this.title =title;
		this.commmsg = commmsg;
		this.Url = Url;
		this.noa =noa;
		this.catid=catid;
	
	
	}
	
	
	

	
	public String getId() {
		return Id;
	}
	public void setId(String Id) {
		this.Id= Id;
	}
	
		public String getImage() {
		return Image;
	}
	public void setImage(String Image) {
		this.Image = Image;
	}
   public String getnoa() {
		return noa;
	}
	public void setnoa(String noa) {
		this.noa = noa;
	}
	public String getcatid() {
		return catid;
	}
	public void setcatid(String catid) {
		this.catid = catid;
	}
	public String getComm() {
		return commmsg;
	}
	public void setComm(String commmsg) {
		this.commmsg= commmsg;
	}

	
	
	  public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	  public String getUrl() {
			return Url;
		}
		public void setUrl(String Url) {
			this.Url = Url;
		}
	@Override
	public String toString() {
		// Joins title and comment on two lines; an unset field prints as "null".
		return title + "\n" + commmsg;
	} 
}
