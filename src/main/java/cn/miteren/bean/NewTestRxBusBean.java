/*
 * Mutable event object for the new test paper page: a sender sets the status and, for an image
 * tap, the image URL, and the receiver reads both through the getters.
 */
package cn.miteren.bean;

/**
 * Event of the new test paper page on the RxBus tag "NewTestPaPerFragment"; status 2 = an image was tapped.
 */
public class NewTestRxBusBean {

    private String imageUrl;
    private int status;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
