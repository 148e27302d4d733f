package cn.ad.code;

import android.content.Context;

/** Turns a stored value of one key into the value its users read. */
public abstract class ValueConverter {
    public final Context context;

    public ValueConverter(Context context) {
        this.context = context;
    }

    public abstract int getMode();

    public abstract String getKey();

    public abstract int getValueType();

    public abstract Object getDefaultValue();

    public abstract Object convert(Object holder);
}
