/*
 * Gathers memory and storage figures. getProcessMemory reads a text file line by line and takes
 * the first number on lines that start with one of four prefixes. It scales each number by the
 * unit factor from getUnitMultiplier. It returns the virtual size and the sum of the other three
 * figures, in bytes. The remaining methods report free bytes on shared storage through a helper
 * and on the data partition through StatFs.
 */
package app.config.store;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Scanner;

import app.core.StringTable;

import org.obvabex.common.utils.StorageDeviceUtils;

public class StorageUtils {

  public static long parseFirstLong(String memInfo) {
    Scanner scanner = new Scanner(memInfo);
    scanner.useDelimiter(StringTable.decode(""));
    // Throws when the first token is not a long; the catch in getProcessMemory absorbs this.
    return scanner.nextLong();
  }

  public static long[] getProcessMemory() {
    BufferedReader reader = null;
    long pss = 0;
    long privateDirty = 0;
    long sharedDirty = 0;
    long vmSize = 0;
    try {
      reader =
          new BufferedReader(new InputStreamReader(new FileInputStream(StringTable.decode(""))));
      String line;
      // A later line with the same prefix overwrites the earlier value. An exception stops the
      // scan and returns whatever was gathered so far, with zeros for the rest.
      while ((line = reader.readLine()) != null) {
        line = line.trim();
        if (line.startsWith(StringTable.decode(""))) {
          long memory = parseFirstLong(line);
          vmSize = memory * getUnitMultiplier(line);
          continue;
        }
        if (line.startsWith(StringTable.decode(""))) {
          long memory = parseFirstLong(line);
          privateDirty = memory * getUnitMultiplier(line);
          continue;
        }
        if (line.startsWith(StringTable.decode(""))) {
          long memory = parseFirstLong(line);
          sharedDirty = memory * getUnitMultiplier(line);
          continue;
        }
        if (line.startsWith(StringTable.decode(""))) {
          long memory = parseFirstLong(line);
          pss = memory * getUnitMultiplier(line);
        }
      }
    } catch (Exception e) {
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
        }
      }
    }
    // Index 0 is the virtual size. Index 1 is private dirty plus shared dirty plus pss: for
    // example, 20, 50 and 100 on lines with the 1024 suffix give 170 × 1024 = 174080.
    return new long[] { vmSize, privateDirty + sharedDirty + pss };
  }

  public static long getUnitMultiplier(String memInfo) {
    long unitMultiplier = 1L;
    // The suffixes are checked in order and only the first match counts; with no match the number
    // is taken as bytes.
    String upperCase = memInfo.toUpperCase(Locale.US);
    if (upperCase.endsWith(StringTable.decode(""))) {
      unitMultiplier = 1024L;
    } else if (upperCase.endsWith(StringTable.decode(""))) {
      unitMultiplier = 1024L * 1024L;
    } else if (upperCase.endsWith(StringTable.decode(""))) {
      unitMultiplier = 1024L * 1024L * 1024L;
    }
    return unitMultiplier;
  }

  public static long getStorageAvailable() {
    return StorageDeviceUtils.getAvailableBytes();
  }

  public static long getDataAvailableBytes() {
    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
    long blockSize = statFs.getBlockSize();
    // blockSize is a long, so the int block count is widened before multiplying and the product
    // cannot overflow int.
    return statFs.getAvailableBlocks() * blockSize;
  }
}
