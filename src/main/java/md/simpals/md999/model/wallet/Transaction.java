package md.simpals.md999.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One wallet transaction: its text, the amount in MDL, the time in seconds and the products paid
 * with it.
 */
public class Transaction {

    @SerializedName("products")
    @Expose
    private List<ProductWalet> products = new ArrayList<>();

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("amount")
    @Expose
    private Double amount;

    @SerializedName("time")
    @Expose
    private Long time;

    public List<ProductWalet> getProducts() {
        return products;
    }

    public String getText() {
        return text;
    }

    public Double getAmount() {
        return amount;
    }

    public Long getTime() {
        return time;
    }
}
