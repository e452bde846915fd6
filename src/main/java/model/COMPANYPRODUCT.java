/*
 * One product from a server reply, holding id, name, image address and detail.
 * ServerListActivity.showProducts fills it, and ProductAdapter shows it, reading only the last
 * three.
 */
package model;

public class COMPANYPRODUCT {
    private String id;
    private String name;
    private String image;
    private String detail;

    public COMPANYPRODUCT(String id, String name, String image, String detail) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDetail() {
        return detail;
    }
}
