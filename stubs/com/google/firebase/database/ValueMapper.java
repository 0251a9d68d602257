// Stand-in for the Realtime Database's class mapper (not served): POJOs/Maps/Lists <-> plain JSON-like values, and the database's ordering of values and keys.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {
    private ValueMapper() {
    }

    // ---------------------------------------------------------------- to plain values

    /** Converts a value to the tree's plain form; ServerValue.TIMESTAMP becomes the current time in ms. */
    static Object toPlain(Object value) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Character) return value.toString();
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15) return (long) d;
            return d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            Map<?, ?> in = (Map<?, ?>) value;
            if (in.size() == 1 && "timestamp".equals(in.get(".sv"))) return System.currentTimeMillis();
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : in.entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                Object v = toPlain(e.getValue());
                if (v != null) out.put((String) e.getKey(), v);
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Collection) return listToPlain(new ArrayList<Object>((Collection<?>) value));
        // Only byte and char arrays are rejected here, and other arrays become index-keyed lists;
        // the real mapper rejects every array when serializing, with this same message.
        if (value.getClass().isArray()) {
            if (value instanceof byte[] || value instanceof char[]) {
                throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
            }
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) list.add(Array.get(value, i));
            return listToPlain(list);
        }
        return beanToPlain(value);
    }

    private static Object listToPlain(List<Object> list) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            Object v = toPlain(list.get(i));
            if (v != null) out.put(Integer.toString(i), v);
        }
        return out.isEmpty() ? null : out;
    }

    private static Object beanToPlain(Object bean) {
        Map<String, Object> out = new LinkedHashMap<>();
        Class<?> c = bean.getClass();
        for (Method m : c.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                    || m.getDeclaringClass() == Object.class || m.isAnnotationPresent(Exclude.class)) continue;
            String prop = getterProperty(m);
            if (prop == null || isExcludedField(c, prop)) continue;
            try {
                Object v = toPlain(m.invoke(bean));
                if (v != null) out.put(nameOf(m, prop, c), v);
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not read property " + prop + " of " + c.getName(), e);
            }
        }
        for (Field f : c.getFields()) {
            int mod = f.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Exclude.class)) continue;
            String name = f.isAnnotationPresent(PropertyName.class) ? f.getAnnotation(PropertyName.class).value() : f.getName();
            if (out.containsKey(name)) continue;
            try {
                Object v = toPlain(f.get(bean));
                if (v != null) out.put(name, v);
            } catch (IllegalAccessException e) {
                throw new DatabaseException("Could not read field " + f.getName(), e);
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static String getterProperty(Method m) {
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3 && m.getReturnType() != void.class && !n.equals("getClass")) {
            return decapitalize(n.substring(3));
        }
        if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
            return decapitalize(n.substring(2));
        }
        return null;
    }

    private static boolean isExcludedField(Class<?> c, String prop) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(prop);
                return f.isAnnotationPresent(Exclude.class) || Modifier.isTransient(f.getModifiers());
            } catch (NoSuchFieldException ignored) {
            }
        }
        return false;
    }

    private static String nameOf(Method m, String prop, Class<?> c) {
        if (m.isAnnotationPresent(PropertyName.class)) return m.getAnnotation(PropertyName.class).value();
        return prop;
    }

    private static String decapitalize(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    static Object deepCopy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) out.put((String) e.getKey(), deepCopy(e.getValue()));
        return out;
    }

    /** A stored map whose keys are the indices 0..n-1 (few gaps) reads back as a List, as in the real SDK. */
    static Object toReadable(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        boolean allInts = true;
        for (Object k : map.keySet()) {
            Integer i = intKey((String) k);
            if (i == null || i < 0) {
                allInts = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (allInts && !map.isEmpty() && max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toReadable(map.get(Integer.toString(i))));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), toReadable(e.getValue()));
        return out;
    }

    // ---------------------------------------------------------------- from plain values

    @SuppressWarnings("unchecked")
    static <T> T fromPlain(Object plain, Type type) {
        return (T) convert(plain, type);
    }

    private static Object convert(Object v, Type type) {
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        if (v == null) {
            Class<?> raw = rawClass(type);
            if (raw.isPrimitive()) {
                if (raw == boolean.class) return false;
                if (raw == char.class) return '\0';
                return convert(0L, raw);
            }
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            if (Map.class.isAssignableFrom(raw)) {
                Type valueType = p.getActualTypeArguments()[1];
                Map<String, Object> out = new HashMap<>();
                Object r = toMapForm(v);
                for (Map.Entry<?, ?> e : ((Map<?, ?>) r).entrySet()) out.put((String) e.getKey(), convert(e.getValue(), valueType));
                return out;
            }
            if (Collection.class.isAssignableFrom(raw)) {
                Type elem = p.getActualTypeArguments()[0];
                List<Object> out = new ArrayList<>();
                Object r = toReadable(v);
                if (!(r instanceof List)) throw new DatabaseException("Expected a List while deserializing, but got a " + r.getClass());
                for (Object o : (List<?>) r) out.add(convert(o, elem));
                return out;
            }
            return convert(v, raw);
        }
        if (type instanceof GenericArrayType) throw new DatabaseException("Generic arrays are not supported, please use Lists instead");
        Class<?> c = rawClass(type);
        if (c == Object.class) return toReadable(v);
        if (c == String.class) {
            if (v instanceof String) return v;
            throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to String");
        }
        if (c == Boolean.class || c == boolean.class) {
            if (v instanceof Boolean) return v;
            throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to boolean");
        }
        if (Number.class.isAssignableFrom(boxed(c)) || c.isPrimitive() && c != char.class) {
            if (!(v instanceof Number)) {
                throw new DatabaseException("Failed to convert a value of type " + v.getClass().getName() + " to " + c.getSimpleName());
            }
            Number n = (Number) v;
            Class<?> b = boxed(c);
            // intValue() truncates here without any check; the real mapper throws when the number
            // lies outside the 32-bit integer range.
            if (b == Integer.class) return n.intValue();
            if (b == Long.class) return n.longValue();
            if (b == Double.class) return n.doubleValue();
            if (b == Float.class) return n.floatValue();
            // Short and byte targets are filled here by narrowing; the real mapper does not
            // support deserializing to short or byte and throws for them.
            if (b == Short.class) return n.shortValue();
            if (b == Byte.class) return n.byteValue();
            return n;
        }
        if (c.isEnum()) {
            for (Object e : c.getEnumConstants()) if (((Enum<?>) e).name().equals(v)) return e;
            throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + v + "\"");
        }
        if (Map.class.isAssignableFrom(c)) return toReadable(toMapForm(v));
        if (Collection.class.isAssignableFrom(c)) return toReadable(v);
        if (c.isArray()) throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        return toBean(v, c);
    }

    private static Object toMapForm(Object v) {
        if (v instanceof Map) return v;
        throw new DatabaseException("Expected a Map while deserializing, but got a " + v.getClass());
    }

    private static Object toBean(Object v, Class<?> c) {
        if (!(v instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + v.getClass().getName() + " to type " + c.getName());
        }
        Object bean;
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.", e);
        }
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            String key = (String) e.getKey();
            if (!setProperty(bean, c, key, e.getValue()) && !c.isAnnotationPresent(IgnoreExtraProperties.class)) {
                Log.w("ClassMapper", "No setter/field for " + key + " found on class " + c.getName());
            }
        }
        return bean;
    }

    private static boolean setProperty(Object bean, Class<?> c, String key, Object value) {
        for (Method m : c.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 1 || m.isAnnotationPresent(Exclude.class)) continue;
            String n = m.getName();
            boolean match = m.isAnnotationPresent(PropertyName.class)
                    ? m.getAnnotation(PropertyName.class).value().equals(key)
                    : n.startsWith("set") && n.length() > 3 && decapitalize(n.substring(3)).equals(key);
            if (!match) continue;
            try {
                m.invoke(bean, convert(value, m.getGenericParameterTypes()[0]));
                return true;
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not set property " + key + " of " + c.getName(), e);
            }
        }
        // Fields of any visibility, so that a Kotlin class with vals and defaults is filled, as the real mapper does.
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Exclude.class)) continue;
                String name = f.isAnnotationPresent(PropertyName.class) ? f.getAnnotation(PropertyName.class).value() : f.getName();
                if (!name.equals(key)) continue;
                try {
                    f.setAccessible(true);
                    f.set(bean, convert(value, f.getGenericType()));
                    return true;
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Could not set field " + key, e);
                }
            }
        }
        return false;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        return Object.class;
    }

    private static Class<?> boxed(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == boolean.class) return Boolean.class;
        return Character.class;
    }

    // ---------------------------------------------------------------- ordering

    static Integer intKey(String key) {
        if (key.isEmpty() || key.length() > 10) return null;
        if (key.length() > 1 && (key.charAt(0) == '0' || key.charAt(0) == '-' && key.charAt(1) == '0')) return null;
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Key order: integer-like keys first (numerically), then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = intKey(a), ib = intKey(b);
            if (ia != null && ib != null) return Integer.compare(ia, ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return ((Boolean) v) ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    /** Value order: null, false, true, numbers, strings, objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 4) return ((String) a).compareTo((String) b);
        return 0;
    }

    static List<String> sortedKeys(Map<?, ?> map) {
        TreeMap<String, Object> t = new TreeMap<>(KEY_ORDER);
        for (Object k : map.keySet()) t.put((String) k, null);
        return new ArrayList<>(t.keySet());
    }
}
