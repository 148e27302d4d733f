package cn.ad.code;

import android.util.SparseArray;

/** Components handed in by the program that loads this plug-in, by id. */
public class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();
    public final SparseArray<AdComponent> components = new SparseArray<>();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }
}
