/*
 * Builds a list card for one stock, with the symbol and company name on the left, the last price
 * with its absolute and percent change on the right, and an icon at the far right. The constructor
 * creates and nests every child view once. After that, setQuote fills the right-hand texts from a
 * quote, and setSortVisible and setHighlighted change the icon, paddings and background. All three
 * columns sit in one FrameLayout, so they overlap and are kept apart only by their gravities and
 * the paddings that setSortVisible sets.
 */
package easy.stock.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import easy.stock.R;
import easy.stock.model.Stock;
import easy.stock.model.StockQuote;
import easy.stock.AppConstants;

public final class QuoteCard extends LinearLayout {

    boolean       visible = true;

    private Stock item;


    private FrameLayout  container;

    private LinearLayout priceColumn;
    private LinearLayout changeRow;
    private LinearLayout nameColumn;
    private LinearLayout iconColumn;

    private ImageView iconView;
    private TextView  nameView;
    private TextView  priceView;
    private TextView  titleView;
    private TextView  changeView;
    private TextView  changePercentView;
    private Context   context;

    /**
     * With a null item or no context, the constructor returns before any child view is created,
     * which leaves the child fields null. The other methods use those fields directly, so they
     * expect a card that got past these checks.
     */
    public QuoteCard(final Activity activity, final Stock item) {
        super(activity.getApplicationContext());

        if (item == null) { return; }
        context = activity != null ? activity.getApplicationContext() : null;
        if (context == null) { return; }

        this.item = item;

        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.LEFT);
        this.setBackgroundResource(R.drawable.fone_currenty);

        // Because this is a FrameLayout, each column added below fills the same area on top of the
        // previous one. Left or right gravity inside each column is what keeps their contents from
        // covering each other.
        container = new FrameLayout(context);

        priceColumn = new LinearLayout(context);
        priceColumn.setOrientation(VERTICAL);
        priceColumn.setGravity(Gravity.RIGHT);
        changeRow = new LinearLayout(context);
        changeRow.setOrientation(HORIZONTAL);
        changeRow.setGravity(Gravity.RIGHT);
        nameColumn = new LinearLayout(context);
        nameColumn.setOrientation(VERTICAL);
        nameColumn.setGravity(Gravity.LEFT);
        iconColumn = new LinearLayout(context);
        iconColumn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.empty);
        iconView.setPadding(0, 0, AppConstants.dp5, 0);

        nameView = new TextView(context);
        priceView = new TextView(context);
        titleView = new TextView(context);
        changeView = new TextView(context);
        changePercentView = new TextView(context);
        nameView.setTextSize(12);
        titleView.setTextSize(22);
        priceView.setTextSize(20);
        nameView.setSingleLine(false);
        titleView.setSingleLine(true);
        priceView.setSingleLine(true);
        changeView.setSingleLine(true);
        changePercentView.setSingleLine(true);
        // The name view allows wrapping, but setLines(1) fixes its height to one line. With no
        // ellipsize, the wrapped rest of a long company name is simply not shown.
        nameView.setEllipsize(null);
        nameView.setLines(1);
        changePercentView.setPadding(AppConstants.dp5, 0, 0, 0);
        nameView.setGravity(Gravity.LEFT);
        titleView.setGravity(Gravity.CENTER);
        priceView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        nameView.setTextColor(context.getResources().getColor(R.color.dark_color));
        titleView.setTextColor(context.getResources().getColor(R.color.dark_color));

        changeView.setTextColor(Color.BLACK);
        changePercentView.setTextColor(Color.BLACK);
        priceView.setTextColor(Color.BLACK);
        priceView.setBackgroundResource(R.drawable.empty);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        nameView.setText(null);
        nameView.setText(item.getCompany());

        titleView.setText(item.getSymbol());


        // The right column puts the price above a row holding the change followed by the percent
        // change.
        changeRow.addView(changeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        changeRow.addView(changePercentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        priceColumn.addView(priceView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceColumn.addView(changeRow, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        nameColumn.addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameColumn.addView(nameView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconColumn.addView(iconView);


        // The order of adding sets the drawing order: the icon column is drawn first, at the
        // bottom, and the price column last, on top.
        container.addView(iconColumn, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        container.addView(nameColumn, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        container.addView(priceColumn, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(container, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }


    /**
     * Returns the stock given to the constructor, or null if that was null.
     */
    public final Stock getItem() {
        return item;
    }

    /**
     * Clearing all three texts first means a null quote blanks the right side instead of leaving
     * the values from the previous call.
     */
    public final void setQuote(final StockQuote quote) {
        priceView.setText(null);
        changeView.setText(null);
        changePercentView.setText(null);

        if (quote == null) { return; }

        // If the currency is missing, an empty string is used, so the price still shows but ends
        // with a bare trailing space.
        final String currency = quote.getCurrency() != null
                ? quote.getCurrency()
                : "";

        // Values are normalized (decimal comma to dot, whitespace removed) before parsing
        priceView.setText(null);
        // Each field is parsed in its own try block. A value that is malformed blanks only its own
        // view, and the remaining fields are still filled.
        try {
            if ((quote.getLast() != null) && (quote.getLast().length() > 0)) {
                // For example, a last value of "1 234,5" becomes "1234.5" before parsing, then it
                // is shown through priceFormat with a space and the currency appended.
                final Double value = Double.parseDouble(quote.getLast().replaceAll(",", ".").replaceAll(" ", "").replaceAll("\\s","" ));
                priceView.setText(AppConstants.priceFormat.format(value) + " " + currency);
            }
        } catch (Exception e) {
        }

        changeView.setText(null);
        // The colour goes back to black before parsing, so an absent or unparsable change does not
        // keep the green or red from an earlier quote.
        changeView.setTextColor(Color.BLACK);
        try {
            if ((quote.getChange() != null) && (quote.getChange().length() > 0)) {
                final Double value = Double.parseDouble(quote.getChange().replaceAll(",", ".").replaceAll(" ", "").replaceAll("\\s","" ));

                // Only values strictly above zero get a "+" prefix and dark green. Zero and
                // negative values are shown in red, and zero has no sign. For example, "-0,5"
                // parses to -0.5 and is red, with the minus coming from the formatter.
                changeView.setText((value > 0 ? "+" : "") + AppConstants.priceFormat.format(value));
                changeView.setTextColor(value > 0
                                ? context.getResources().getColor(R.color.dark_green)
                                : Color.RED);
            }
        } catch (Exception e) {
        }
        // The percent change follows the same sign and colour rules with "%" appended. For
        // example, "2,5" gives "+", the formatted 2.5 and "%", in dark green.
        changePercentView.setText(null);
        changePercentView.setTextColor(Color.BLACK);
        try {
            if ((quote.getPercentChange() != null) && (quote.getPercentChange().length() > 0)) {
                final Double value = Double.parseDouble(quote.getPercentChange().replaceAll(",", ".").replaceAll(" ", "").replaceAll("\\s","" ));
                changePercentView.setText((value > 0 ? "+" : "") + AppConstants.priceFormat.format(value) + "%");
                changePercentView.setTextColor(value > 0
                                ? context.getResources().getColor(R.color.dark_green)
                                : Color.RED);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null flag counts as false. The padding makes room for the sort icon, so the name column's
     * right padding grows by dp40 when the icon shows.
     */
    public final void setSortVisible(Boolean sortVisible) {
        if (sortVisible == null) {sortVisible = false;}

        iconView.setImageResource(sortVisible ? R.drawable.ic_menu_sort : R.drawable.empty);
        nameColumn.setPadding(AppConstants.dp10, 0, sortVisible ? AppConstants.dp100 + AppConstants.dp40 : AppConstants.dp100, 0);
        // The price column's right padding grows from dp10 to dp50 while the icon shows, which
        // moves the right-aligned price and change texts clear of the icon at the card's right
        // edge.
        priceColumn.setPadding(0, 0, sortVisible ? AppConstants.dp50 : AppConstants.dp10, 0);
    }

    public final void setHighlighted(boolean selected) {
        setBackgroundResource(selected ? R.drawable.fone_currenty_selected : R.drawable.fone_currenty);
        // Changing the background can replace the view's padding with the new drawable's own
        // padding, so the dp5 top and bottom padding is applied again after each swap.
        setPadding(0, AppConstants.dp5, 0, AppConstants.dp5);
    }

}
