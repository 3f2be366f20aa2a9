package md.simpals.md999.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the wallet answers: the balance and, for the transaction list, one page of transactions.
 */
public class ResponseCash {

    @SerializedName("cash")
    @Expose
    private Double cash;

    @SerializedName("transactions")
    @Expose
    private List<Transaction> transactions = new ArrayList<>();

    public Double getCash() {
        return cash;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }
}
