package dao;

import java.util.Collections;
import java.util.List;

import q0.k0_2;

public final class OrganizedDao_Impl implements OrganizedDao {
    public OrganizedDao_Impl(k0_2 __db) {
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
