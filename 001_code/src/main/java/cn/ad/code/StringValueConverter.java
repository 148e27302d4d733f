/*
 * Value converter that reads the ConfigKeys.KEY_VALUE setting as a string, reporting mode 1, value
 * type 1 and no default.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

public class StringValueConverter extends ValueConverter {
    public StringValueConverter(Context context) {
        super(context);
    }

    @Override
    public int getMode() {
        return 1;
    }

    @Override
    public String getKey() {
        return ConfigKeys.KEY_VALUE;
    }

    @Override
    public int getValueType() {
        return 1;
    }

    @Override
    public String getDefaultValue() {
        return null;
    }

    @Override
    public Object convert(Object holder) {
        ValueHolder valueHolder = (ValueHolder) holder;
        if (valueHolder != null && valueHolder.getValue() != null) {
            String value = (String) valueHolder.getValue();

            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }

        return null;
    }
}
