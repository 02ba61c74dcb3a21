/*
 * Holds one past invoice entry as five strings: invoice number, due, paid and total amounts, and
 * receive date, all stored as given with no parsing. It also keeps the Activity passed in and a
 * list of PreviousPlan objects.
 */
package udaipur.gyamate.co.in.gymate.model;

import android.app.Activity;

import java.util.ArrayList;

public class PreviousPlan {
    private String invoiceNumber;
    private String dueAmount;
    private String recieveDate;
    private String paidAmount;
    private String totalAmount;
    /**
     * Starts empty. setPrevPlans swaps in the caller's list object itself, so later changes to
     * that list show here.
     */
    private ArrayList<PreviousPlan> prevPlans = new ArrayList<>();
    private Activity activity;
    /**
     * The only constructor requires the Activity.
     */
    public PreviousPlan(Activity activity){
        this.activity = activity;
    }
    public ArrayList<PreviousPlan> getPrevPlans() {
        return prevPlans;
    }

    public void setPrevPlans(ArrayList<PreviousPlan> prevPlans) {
        this.prevPlans = prevPlans;
    }

    public String getInvoiceNumber(){
        return invoiceNumber;
    }
    public String getDueAmount(){
        return dueAmount;
    }
    public String getRecieveDate(){
        return recieveDate;
    }
    public String getPaidAmount(){
        return paidAmount;
    }
    public String getTotalAmount(){
        return totalAmount;
    }
    public void setDueAmount(String dueAmount){
        this.dueAmount = dueAmount;
    }
    public void setRecieveDate(String recieveDate){
        this.recieveDate = recieveDate;
    }
    public void setPaidAmount(String paidAmount){
        this.paidAmount = paidAmount;
    }
    public void setTotalAmount(String totalAmount){
        this.totalAmount = totalAmount;
    }
    public void setInvoiceNumber(String invoiceNumber){
        this.invoiceNumber = invoiceNumber;
    }
}
