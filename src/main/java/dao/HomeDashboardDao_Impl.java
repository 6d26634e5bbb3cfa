package dao;

import java.util.Collections;
import java.util.List;

import q0.k0_2;

public final class HomeDashboardDao_Impl implements HomeDashboardDao {
    public HomeDashboardDao_Impl(k0_2 __db) {
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
