/*
 * Builds one comma-separated log line for an event request and returns it in an EventRecord
 * carrying the request's tag. buildEvent appends a fixed sequence of fields: a leading marker, a
 * local timestamp, device, user, session and app identifiers, the event name and its parameters,
 * device and OS details, signature, locale, network codes, common parameters and screen size.
 * Dashes fill unused positions, and a closing marker ends the line. Every field's position is set
 * by call order, and setLogManager must supply appInfo before buildEvent or getScreenSize runs.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class EventPayloadBuilder extends BaseEventTask {

    public LogManager appInfo;

    public EventPayloadBuilder(EventTaskConfig config) {
        super(config);
    }

    /**
     * Formats the current local time as year-month-day hour:minute:second.millis with zero
     * padding, for example 2-digit months and 3-digit milliseconds.
     */
    public static String currentTimestamp() {
        final Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTimeInMillis(System.currentTimeMillis());

        final StringBuilder sb = new StringBuilder();

        final int year = cal.get(Calendar.YEAR);
        // Calendar months start at zero, so one is added; January becomes 1 and is written as 01.
        final int month = cal.get(Calendar.MONTH) + 1;
        final int date = cal.get(Calendar.DATE);
        final int hour = cal.get(Calendar.HOUR_OF_DAY);
        final int min = cal.get(Calendar.MINUTE);
        final int sec = cal.get(Calendar.SECOND);
        final int ms = cal.get(Calendar.MILLISECOND);

        sb.append(year);// year
        sb.append('-');
        if (month < 10) {
            sb.append('0');
        }
        sb.append(month);
        sb.append('-');
        if (date < 10) {
            sb.append('0');
        }
        sb.append(date);
        sb.append(' ');
        if (hour < 10) {
            sb.append('0');
        }
        sb.append(hour);
        sb.append(':');
        if (min < 10) {
            sb.append('0');
        }
        sb.append(min);
        sb.append(':');
        if (sec < 10) {
            sb.append('0');
        }
        sb.append(sec);
        sb.append('.');
        // Two separate checks pad milliseconds to three digits: 5 gets two zeros, 50 gets one, and
        // 500 gets none.
        if (ms < 100) {
            sb.append('0');
        }
        if (ms < 10) {
            sb.append('0');
        }
        sb.append(ms);

        return sb.toString();
    }

    @Override
    public EventRecord createRecord(EventSource source) {
        return buildEvent((EventRequest) source);
    }

    @Override
    public void setLogManager(LogManager logManager) {
        this.appInfo = logManager;
    }

    /**
     * Writes a comma and then key=value pairs joined by '^', in the map's iteration order; a null
     * or empty map writes only the comma. For example, {a=1, b=x,y} can give ",a=1^b=x y". A null
     * builder returns null.
     */
    public final StringBuilder appendParams(StringBuilder stringBuilder, Map<String, String> properties) {
        if (stringBuilder == null) {
            return null;
        }

        {
            stringBuilder.append(',');
            if (properties == null || properties.size() == 0) {
                // NOP
            } else {

                final Set<Map.Entry<String, String>> properties_entry_set = properties.entrySet();
                String val;


                String key;
                boolean is_first = true;


                for (Map.Entry<String, String> stringEntry : properties_entry_set) {
                    key = stringEntry.getKey();
                    val = stringEntry.getValue();


                    // Null values become empty strings, but entries with a null key are dropped
                    // before is_first changes, so a skipped entry never causes a leading '^'.
                    val = val != null ? val : "";

                    if (key == null) {
                        continue;
                    }

                    val = escapeNewlines(val);

                    // The very beginning must not start with the delimiter
                    if (is_first) {
                        is_first = false;
                    } else {
                        stringBuilder.append('^');
                    }


                    // Separator characters are blanked so they cannot split the line: keys lose
                    // commas, carets and equals signs, while values lose only commas and carets.
                    stringBuilder.append(key.replace(',', ' ').replace('^', ' ').replace('=', ' '));
                    stringBuilder.append('=');
                    stringBuilder.append(val.replace(',', ' ').replace('^', ' '));
                }


            }

        }

        return stringBuilder;
    }

    /**
     * A null field still writes its comma, leaving an empty position so that later fields keep
     * their places.
     */
    public final StringBuilder appendField(StringBuilder stringBuilder, String field_val) {
        if (stringBuilder == null) {
            return null;
        }

        stringBuilder.append(',');

        if (field_val != null) {
            field_val = field_val.replace(',', ' ');
            stringBuilder.append(field_val);
        }

        return stringBuilder;
    }

    /**
     * Escape newline characters of string with "###".
     */
    public String escapeNewlines(String val) {
        // Null or empty input is returned unchanged. \r\n is replaced before lone \n and \r, so
        // one Windows line break becomes a single ### rather than two.
        return !TextUtils.isEmpty(val) ? val.replace("\r\n", "###").replace("\n", "###").replace("\r", "###") : val;
    }

    public String getScreenSize() {
        DisplayMetrics displayMetrics = appInfo.getContext().getResources().getDisplayMetrics();
        // Width and height in pixels joined by '*', for example 1080*2400.
        return displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
    }

    public EventRecord buildEvent(EventRequest request) {
        final StringBuilder stringBuilder = new StringBuilder();


        // The marker starts the line with no comma before it, because appendField writes its comma
        // before each field rather than after it.
        stringBuilder.append("D-VM");
        // timestamp
        appendField(stringBuilder,currentTimestamp());
        appendField(stringBuilder, DeviceInfoProvider.getInstance().getDeviceId());
        appendField(stringBuilder, appInfo.getStorage().getAppId());
        appendField(stringBuilder, "2");
        appendField(stringBuilder, DeviceInfoProvider.getInstance().getUserId());
        appendField(stringBuilder, "-");
        appendField(stringBuilder, DeviceInfoProvider.getInstance().getSessionId());
        appendField(stringBuilder, "event");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, request.getEventName());

        appendField(stringBuilder, "2");
        appendField(stringBuilder, DeviceInfoProvider.getInstance().getAppVersion());
        appendField(stringBuilder, "c");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        // The request parameters fill one comma-separated position as a whole, since the pairs
        // inside it are joined with '^' and '='.
        appendParams(stringBuilder, request.getParams());
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, DeviceInfoProvider.getInstance().getUserId());
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "1000");

        //设备名称
        appendField(stringBuilder, Build.MODEL);
        //安卓系统
        appendField(stringBuilder, Build.VERSION.RELEASE);
        //签名
        appendField(stringBuilder, AppSignatureReader.getSignature(appInfo.getContext()));
        appendField(stringBuilder, appInfo.getStorage().getAppId());
        appendField(stringBuilder, "-");
        //语言国家
        appendField(stringBuilder, appInfo.getLocale());
        appendField(stringBuilder, "-");

        appendField(stringBuilder, String.valueOf(NetworkInfo2.getTypeCode()));
        appendField(stringBuilder, String.valueOf(NetworkInfo2.getSubtypeCode()));
        appendField(stringBuilder, String.valueOf(NetworkInfo2.getState(appInfo.getContext())));
        // The common parameters also take a single position, formatted the same way as the request
        // parameters.
        appendParams(stringBuilder,getCommonParams());
        appendField(stringBuilder, "-");
        appendField(stringBuilder, getScreenSize());
        appendField(stringBuilder, "-");
        appendField(stringBuilder, "-");
        // The closing marker is appended directly, with no comma in front of it.
        stringBuilder.append("$$");


        final EventRecord eventRecord = new EventRecord();
        eventRecord.setContent(stringBuilder.toString());
        eventRecord.setTag(request.getTag());

        return eventRecord;
    }


}
