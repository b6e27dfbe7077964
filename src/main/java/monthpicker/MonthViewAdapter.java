/*
 * Supplies the twelve month cells and holds the picker's state. year is the year on show,
 * minMonth..maxMonth is the range that can be picked, and activatedMonth/activatedYear hold the
 * last pick. Callers set the public fields and then redraw. A tap on an enabled cell records the
 * pick, redraws, and then reports the month through dateCallback.
 */
package monthpicker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * The months of one year for MonthPicker's list: one row per month, from January (0) to
 * December (11). Months outside minMonth..maxMonth are shown disabled and can't be picked; the
 * activated month of the activated year is shown selected.
 */
public final class MonthViewAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Short month names in the device locale; getCount of 12 keeps any thirteenth calendar entry
     * out of the list.
     */
    private final String[] monthNames = new DateFormatSymbols(Locale.getDefault()).getShortMonths();

    /**
     * getView reads the keys monthBgColor, monthBgSelectedColor, monthFontColorNormal,
     * monthFontColorSelected and monthFontColorDisabled; a color is applied only when its key is
     * present.
     */
    public HashMap<String, Integer> colors = new HashMap<>();
    public int year;
    public PickerDateCallback dateCallback;
    public int minMonth = 0;
    public int maxMonth = 11;
    /**
     * -1 matches no row, so nothing shows selected until a month is activated.
     */
    private int activatedMonth = -1;
    private int activatedYear;

    public MonthViewAdapter(Context context) {
        this.context = context;
    }

    public void setActivatedMonth(int month) {
        this.activatedMonth = month;
        notifyDataSetChanged();
    }

    public void setActivatedYear(int year) {
        this.activatedYear = year;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public Object getItem(int position) {
        return monthNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= minMonth && position <= maxMonth;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        // 12dp of padding converted to pixels; for example, density 2.0 gives 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(monthNames[position]);
        boolean enabled = isEnabled(position);
        // Both month and year must match: with March 2023 activated, the 2024 page shows no March
        // selected.
        boolean selected = position == activatedMonth && year == activatedYear;
        Integer background = colors.get(selected ? "monthBgSelectedColor" : "monthBgColor");
        Integer textColor = colors.get(!enabled ? "monthFontColorDisabled"
                : selected ? "monthFontColorSelected" : "monthFontColorNormal");
        if (background != null) {
            view.setBackgroundColor(background);
        }
        if (textColor != null) {
            view.setTextColor(textColor);
        }
        view.setEnabled(enabled);
        view.setSelected(selected);
        // Disabled cells get a null listener, which also clears any listener left on a recycled
        // view.
        view.setOnClickListener(enabled ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick is stored and redrawn before the callback runs, so the callback already
                // sees the new selection.
                activatedMonth = position;
                activatedYear = year;
                notifyDataSetChanged();
                if (dateCallback != null) {
                    dateCallback.onDateSelected(position);
                }
            }
        } : null);
        return view;
    }
}
