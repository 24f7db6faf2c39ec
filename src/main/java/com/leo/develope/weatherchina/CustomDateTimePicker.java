/*
 * Stacks a date picker over a time picker in one dialog, which the constructor builds once.
 * Callers may preset it with setDate and set24HourFormat and then call showDialog. On Set, the
 * pickers' values become one Calendar at second and millisecond 0, and every form handed to onSet
 * is read from that Calendar; Cancel calls onCancel.
 */
package com.leo.develope.weatherchina;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog that picks a date and a time and hands the choice, in all its forms, to its listener.
 */
public class CustomDateTimePicker {

	public interface ICustomDateTimeListener {
		public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year,
				String monthFullName, String monthShortName, int monthNumber, int date,
				String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min,
				int sec, String AM_PM);

		public void onCancel();
	}

	private final DatePicker datePicker;
	private final TimePicker timePicker;
	private final AlertDialog dialog;

	public CustomDateTimePicker(Activity activity, final ICustomDateTimeListener iCustomDateTimeListener) {
		datePicker = new DatePicker(activity);
		timePicker = new TimePicker(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(datePicker);
		layout.addView(timePicker);

		dialog = new AlertDialog.Builder(activity).setView(layout)
				.setPositiveButton("Set", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						// Calendar.getInstance starts from now in the default zone, and set
						// overwrites every field down to the second. The next line clears the
						// milliseconds, so equal picks give equal times.
						Calendar c = Calendar.getInstance();
						c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
						c.set(Calendar.MILLISECOND, 0);
						int hour24 = c.get(Calendar.HOUR_OF_DAY);
						// monthNumber is Calendar's zero-based month, so March gives 2. hour12
						// maps 0 to 12 and 13 to 1, so 00:30 becomes 12 AM and 12:30 becomes 12
						// PM. Names are formatted with Locale.US, so they are always English.
						iCustomDateTimeListener.onSet((Dialog) d, c, c.getTime(), c.get(Calendar.YEAR),
								format("MMMM", c), format("MMM", c), c.get(Calendar.MONTH),
								c.get(Calendar.DAY_OF_MONTH), format("EEEE", c), format("EEE", c), hour24,
								hour24 % 12 == 0 ? 12 : hour24 % 12, c.get(Calendar.MINUTE),
								c.get(Calendar.SECOND), hour24 < 12 ? "AM" : "PM");
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					// Only this button calls onCancel. The dialog has no cancel listener, so
					// leaving it another way calls neither listener method.
					public void onClick(DialogInterface d, int which) {
						iCustomDateTimeListener.onCancel();
					}
				}).create();
	}

	/**
	 * Formats the instant in the default time zone, the same one Calendar.getInstance used, so the
	 * names agree with the picked fields.
	 */
	private static String format(String pattern, Calendar c) {
		return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
	}

	public void set24HourFormat(boolean is24HourFormat) {
		timePicker.setIs24HourView(is24HourFormat);
	}

	/**
	 * Only year, month, day, hour and minute are copied; the seconds are always 0 on Set.
	 */
	public void setDate(Calendar calendar) {
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	public void showDialog() {
		dialog.show();
	}
}
