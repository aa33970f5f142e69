package talmevan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.xmbz.staticcheathost.CheatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class FloatHelper {
    public static View menuView;
    public static boolean enabled;

    /**
     * Extracts the matching entries of the given archive into a private directory
     * whose name depends on a reflectively queried runtime flag.
     */
    public static File extractPluginFiles(Context context, File archive) throws IOException {
        boolean runtimeFlag;
        try {
            Class<?> targetClass = Class.forName(xorDecode("",
                    ""), false, context.getClassLoader());
            Method getter = targetClass.getDeclaredMethod(xorDecode("", ""));
            getter.setAccessible(true);
            Object instance = getter.invoke(null);
            if (instance != null) {
                Method flagMethod = instance.getClass().getDeclaredMethod(xorDecode("", ""));
                flagMethod.setAccessible(true);
                runtimeFlag = (boolean) flagMethod.invoke(instance);
            } else {
                runtimeFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            runtimeFlag = false;
        }
        String packageAssetPath = runtimeFlag ? xorDecode("",
                "") : xorDecode("",
                "");
        File outputDir = new File(context.getDir(CheatManager.PLUGIN_DIR, Context.MODE_PRIVATE), packageAssetPath);
        if (outputDir.exists())
            deleteRecursive(outputDir);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        try (ZipFile zipFile = new ZipFile(archive)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(xorDecode("", "") + packageAssetPath + xorDecode("", "")) && entryName.endsWith(xorDecode("", ""))) {
                    File outFile = new File(outputDir, entryName.substring(entryName.lastIndexOf(xorDecode("", "")) + 1));
                    if (!outFile.exists()) {
                        try (InputStream input = zipFile.getInputStream(entry);
                             FileOutputStream output = new FileOutputStream(outFile)) {
                            byte[] byteBuffer = new byte[4096];
                            int length;
                            while ((length = input.read(byteBuffer)) != -1) {
                                output.write(byteBuffer, 0, length);
                            }
                        }
                    }
                }
            }
            return outputDir;
        }
    }

    /**
     * Base64-decodes both arguments and XORs the first with the second as a repeating key.
     */
    public static String xorDecode(String value, String key) {
        byte[] data = base64Decode(value);
        byte[] keyBytes = base64Decode(key);
        int length = data.length;
        int keyLength = keyBytes.length;
        int i = 0;
        int keyIndex = 0;
        while (i < length) {
            if (keyIndex >= keyLength) {
                keyIndex = 0;
            }
            data[i] = (byte) (data[i] ^ keyBytes[keyIndex]);
            i++;
            keyIndex++;
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Returns whether storage access is granted and the configured plugin file exists
     * on external storage.
     */
    public static boolean checkPluginFile(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Log.e(CheatManager.TAG,
                        xorDecode("", ""));
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(xorDecode("",
                    "")) != PackageManager.PERMISSION_GRANTED || context.checkSelfPermission(xorDecode("",
                    "")) != PackageManager.PERMISSION_GRANTED) {
                Log.e(CheatManager.TAG,
                        xorDecode("", ""));
                return false;
            }
        }

        String pluginName = AppConfig.getInstance().readPluginName();

        if (new File(Environment.getExternalStorageDirectory(), xorDecode("", "") + pluginName).exists()) {
            Log.e(CheatManager.TAG,
                    xorDecode("", ""));
            return true;
        }
        Log.e(CheatManager.TAG, xorDecode("", ""));
        return false;
    }

    /**
     * Base64 decoder that skips whitespace entries (-1) and accepts '=' padding (-2).
     */
    public static byte[] base64Decode(String str) {
        byte[] input = str.getBytes();
        int length = input.length;
        int capacity = length * 3 / 4;
        byte[] output = new byte[capacity];
        int[] decodeTable = Base64Tables.DECODE_TABLE;
        int pos = 0;
        int state = 0;
        int value = 0;
        int outLen = 0;
        boolean valid = true;

        decode:
        while (pos < length) {
            if (state == 0) {
                // fast path: four valid characters at once
                while (pos + 4 <= length) {
                    value = decodeTable[input[pos] & 0xff] << 18
                            | decodeTable[input[pos + 1] & 0xff] << 12
                            | decodeTable[input[pos + 2] & 0xff] << 6
                            | decodeTable[input[pos + 3] & 0xff];
                    if (value < 0) {
                        break;
                    }
                    output[outLen + 2] = (byte) value;
                    output[outLen + 1] = (byte) (value >> 8);
                    output[outLen] = (byte) (value >> 16);
                    outLen += 3;
                    pos += 4;
                }
                if (pos >= length) {
                    break;
                }
            }
            int digit = decodeTable[input[pos] & 0xff];
            pos++;
            switch (state) {
                case 0:
                    if (digit >= 0) {
                        value = digit;
                        state++;
                    } else if (digit != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 1:
                    if (digit >= 0) {
                        value = (value << 6) | digit;
                        state++;
                    } else if (digit != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 2:
                    if (digit >= 0) {
                        value = (value << 6) | digit;
                        state++;
                    } else if (digit == -2) {
                        output[outLen] = (byte) (value >> 4);
                        outLen++;
                        state = 4;
                    } else if (digit != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 3:
                    if (digit >= 0) {
                        value = (value << 6) | digit;
                        output[outLen + 2] = (byte) value;
                        output[outLen + 1] = (byte) (value >> 8);
                        output[outLen] = (byte) (value >> 16);
                        outLen += 3;
                        state = 0;
                    } else if (digit == -2) {
                        output[outLen + 1] = (byte) (value >> 2);
                        output[outLen] = (byte) (value >> 10);
                        outLen += 2;
                        state = 5;
                    } else if (digit != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 4:
                    if (digit == -2) {
                        state++;
                    } else if (digit != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 5:
                    if (digit != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                default:
                    break;
            }
        }
        if (valid) {
            // flush the remaining partial group
            switch (state) {
                case 1:
                case 4:
                    valid = false;
                    break;
                case 2:
                    output[outLen] = (byte) (value >> 4);
                    outLen++;
                    break;
                case 3:
                    output[outLen] = (byte) (value >> 10);
                    outLen++;
                    output[outLen] = (byte) (value >> 2);
                    outLen++;
                    break;
                default:
                    break;
            }
        }
        if (!valid) {
            throw new IllegalArgumentException("");
        }
        if (outLen == capacity) {
            return output;
        }
        byte[] trimmed = new byte[outLen];
        System.arraycopy(output, 0, trimmed, 0, outLen);
        return trimmed;
    }

    public static int dpToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static int dpToPxSystem(float dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                Resources.getSystem().getDisplayMetrics()
        );
    }

    public static boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!deleteRecursive(child)) {
                        return false;
                    }
                }
            }
        }
        return file != null && file.delete();
    }
}
