/*
 * Moves values between a Detail and a command by matching Detail field names to the command's own
 * non-static fields, so a command can work on plain fields.
 */
package com.torravio.processor.bijection;

import com.torravio.dto.management.Detail;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies between a Detail's fields and a command's own fields of the same name.
 */
public class DetailFiller {

    public static void fromDetail(Detail detail, Object command) throws Exception {
        for (Field f : ownFields(command)) {
            // A missing name adds an empty field to the Detail as a side effect; null values are
            // skipped, so the command keeps its default.
            Object value = detail.findFieldByNameCreate(f.getName()).getValue();
            if (value != null)
                f.set(command, value);
        }
    }

    public static Detail toDetail(Detail detail, Object command) throws Exception {
        for (Field f : ownFields(command))
            detail.findFieldByNameCreate(f.getName()).setValue(f.get(command));
        return detail;
    }

    private static List<Field> ownFields(Object command) {
        List<Field> fields = new ArrayList<Field>();
        // getDeclaredFields covers only the command's own class, not inherited fields.
        for (Field f : command.getClass().getDeclaredFields())
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                fields.add(f);
            }
        return fields;
    }
}
