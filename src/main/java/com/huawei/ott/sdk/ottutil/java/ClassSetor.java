/*
 * Copies string values from a map into an object's fields by reflection, matching each declared
 * field by its @JsonProperty value or, failing that, its own name. set walks the fields of the
 * object's runtime class inside a privileged block, opens each matched field and assigns the map
 * value, while getParamNameFormField supplies the key looked up for each field.
 */
package com.huawei.ott.sdk.ottutil.java;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Map;

public class ClassSetor<T> {
    private static final String TAG = "ClassSetor";

    public ClassSetor() {

    }

    /**
     * Only fields declared on setee's own runtime class are visited, not inherited ones; they are
     * set in the order getDeclaredFields returns them, and the first failure stops the loop and
     * returns false while fields already assigned keep their new values.
     */
    public boolean set(final T setee, final Map<String, String> paramMap) {

        boolean result = AccessController.doPrivileged(new PrivilegedAction<Boolean>() {
            public Boolean run() {
                Class<?> cls = setee.getClass();
                cls.getMethods();
                Field[] feilds = cls.getDeclaredFields();
                try {
                    for (Field field : feilds) {
                        String annoName = getParamNameFormField(field);
                        if (paramMap.containsKey(annoName)) {
                            field.setAccessible(true);
                            // The value is always a String, so a field of another type such as int
                            // makes field.set throw IllegalArgumentException, which ends in false;
                            // a key mapped to null sets a reference field to null.
                            field.set(setee, paramMap.get(annoName));
                        }
                    }
                } catch (IllegalArgumentException e) {
                    DebugLog.error(TAG, e);
                    return false;
                } catch (IllegalAccessException e) {
                    DebugLog.error(TAG, e);
                    return false;
                }
                return true;
            }
        });

        // Logs setee through its toString after the attempt, whether it succeeded or failed.
        DebugLog.info(TAG, "String" + setee);

        return result;
    }

    // Uses the @JsonProperty value as the parameter name when present, otherwise the field name.
    private String getParamNameFormField(Field field) {
        String retName = field.getName();
        Annotation ann[] = field.getDeclaredAnnotations();
        for (Annotation annotation : ann) {
            if (annotation instanceof JsonProperty) {
                JsonProperty property = (JsonProperty) annotation;
                String annotationName = property.value();
                // An annotation with an empty value is passed over, so the field name stays the
                // key.
                if (!TextUtils.isEmpty(annotationName)) {
                    retName = annotationName;
                    break;
                }
            }
        }
        return retName;
    }
}
