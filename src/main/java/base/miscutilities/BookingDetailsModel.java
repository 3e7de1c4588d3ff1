/*
 * Plain holder for one row of the bookings table, filled by DatabaseOperations.getBookings and
 * read by the list adapter and the tests. Fields map one to one to the columns. Fares and pickup
 * date stay strings as stored, so nothing here parses numbers or dates.
 */
package base.miscutilities;

/**
 * One booking as the local database holds it.
 */
public class BookingDetailsModel {

    private String refrenceNo;
    private String pickUpDate;
    private int journyType;
    private String oneWayFare;
    private String returnFare;
    /**
     * Kept as given; list grouping compares it without case, so "completed" and "COMPLETED" both
     * count as history.
     */
    private String status;

    public String getRefrenceNo() {
        return refrenceNo;
    }

    public void setRefrenceNo(String refrenceNo) {
        this.refrenceNo = refrenceNo;
    }

    public String getPickUpDate() {
        return pickUpDate;
    }

    public void setPickUpDate(String pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    /** 1 for a one-way journey; any other value is a return journey. */
    public int getJournyType() {
        return journyType;
    }

    public void setJournyType(int journyType) {
        this.journyType = journyType;
    }

    public String getOneWayFare() {
        return oneWayFare;
    }

    public void setOneWayFare(String oneWayFare) {
        this.oneWayFare = oneWayFare;
    }

    public String getReturnFare() {
        return returnFare;
    }

    public void setReturnFare(String returnFare) {
        this.returnFare = returnFare;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
