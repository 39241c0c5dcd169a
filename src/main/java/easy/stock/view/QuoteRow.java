/*
 * Builds a plain row for one stock, showing the symbol above the company name in a left column and
 * a button in a right column. Layout weights split the row's width 80 to 20 between the two
 * columns. The button is a public field created with an empty background and no text or click
 * handler, so any content or behaviour it has is set from outside this class.
 */
package easy.stock.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import easy.stock.R;
import easy.stock.model.Stock;
import easy.stock.AppConstants;

public final class QuoteRow extends LinearLayout {

    boolean       enabled = true;
    private Stock item;

    private LinearLayout leftColumn;
    private LinearLayout rightColumn;

    private TextView nameView;
    private TextView symbolView;
    public Button actionButton;

    /**
     * If the item or context is null, the constructor returns before building any children, which
     * leaves a bare row with a null actionButton.
     */
    public QuoteRow(final Context context, final Stock item) {
        super(context.getApplicationContext());

        if (item == null) { return; }
        if (context == null) { return; }

        this.item = item;
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.LEFT);
        this.setBackgroundResource(R.drawable.fone_currenty);
        this.setPadding(0, AppConstants.dp5, 0, AppConstants.dp5);
        // With a weight sum of 1 and weights of 0.8 and 0.2, the columns share all of the row's
        // width. For example, a 400px-wide row, which has no horizontal padding, gives a 320px
        // left column and an 80px right column.
        this.setWeightSum(1f);

        leftColumn = new LinearLayout(context);

        leftColumn.setOrientation(VERTICAL);
        leftColumn.setPadding(AppConstants.dp10, 0, AppConstants.dp5, 0);
        leftColumn.setGravity(Gravity.LEFT);

        rightColumn = new LinearLayout(context);
        rightColumn.setOrientation(VERTICAL);
        rightColumn.setPadding(0, 0, AppConstants.dp10, 0);

        // A zero width lets the weight alone decide the column width, whatever the content
        // measures.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 0.8f;
        leftColumn.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 0.2f;
        rightColumn.setLayoutParams(params);

        nameView = new TextView(context);
        symbolView = new TextView(context);

        nameView.setTextSize(12);
        symbolView.setTextSize(18);

        nameView.setSingleLine(true);
        symbolView.setSingleLine(true);

        nameView.setGravity(Gravity.LEFT);
        symbolView.setGravity(Gravity.LEFT);

        nameView.setTextColor(context.getResources().getColor(R.color.dark_color));
        symbolView.setTextColor(context.getResources().getColor(R.color.dark_color));

        nameView.setPadding(0, 0, AppConstants.dp10, 0);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        actionButton = new Button(context);
        actionButton.setBackgroundResource(R.drawable.empty);
        actionButton.setGravity(Gravity.CENTER_VERTICAL);

        nameView.setText(null);
        nameView.setText(item.getCompany());

        symbolView.setText(item.getSymbol());

        leftColumn.addView(symbolView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        leftColumn.addView(nameView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // The button fills the right column's width at a fixed height of dp50.
        rightColumn.addView(actionButton, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, AppConstants.dp50));

        addView(leftColumn);
        addView(rightColumn);
    }

    /**
     * Returns the stock given to the constructor, or null if that was null.
     */
    public final Stock getItem() {
        return item;
    }
}
