package com.android.systemoptimizer.util;

import java.util.zip.Checksum;

/**
 * Generate 64-bit cyclic redundancy check (CRC64).
 * 
 */
public class Crc64 implements Checksum {

  /**
   * Polynomial used in this 64-bit implementation of CRC.
   */
  private static final long POLY = 0x42f0e1eba9ea3693L;

  /**
   * Generated CRC table to speed up CRC calculation.
   */
  private static final long[] TABLE;

  /**
   * Accumulated CRC.
   */
  private long crc = 0;

  /**
   * Calculates the CRC table (most significant bit first).
   */
  static {
    TABLE = new long[256];
    for (int n = 0; n < 256; n++) {
      // The top byte holds n. Eight shifts follow, with POLY XORed in whenever the top bit is set,
      // most significant bit first.
      long crc = (long) n << 56;
      for (int k = 0; k < 8; k++) {
        // crc < 0 tests the top bit before the shift drops it.
        if (crc < 0) {
          crc = (crc << 1) ^ POLY;
        } else {
          crc = (crc << 1);
        }
      }
      TABLE[n] = crc;
    }
  }

  /* (non-Javadoc)
   * @see java.util.zip.Checksum#update(int)
   */
  @Override
  public void update(int b) {
    byte b8 = (byte) (b & 0xFF);
    updateByte(b8);
  }

  /**
   * Update accumulated CRC with given byte.
   * 
   * @param b8 byte to update CRC with
   */
  public void updateByte(byte b8) {
    int v8 = b8 & 0xFF;
    // Takes the top byte of the CRC. The & 0xFF below drops the sign bits that >> copies in.
    int n = (int) (crc >> 56);
    int k = (v8 ^ n) & 0xFF;
    // The left shift by 8 drops the byte that was just folded in through the table.
    crc = TABLE[k] ^ (crc << 8);
  }

  /* (non-Javadoc)
   * @see java.util.zip.Checksum#update(byte[], int, int)
   */
  @Override
  public void update(byte[] b, int off, int len) {
    // There is no bounds check, so off + len past the array end throws.
    while (len > 0) {
      updateByte(b[off]);
      len--;
      off++;
    }
  }

  /* (non-Javadoc)
   * @see java.util.zip.Checksum#getValue()
   */
  @Override
  public long getValue() {
    return crc;
  }

  /* (non-Javadoc)
   * @see java.util.zip.Checksum#reset()
   */
  @Override
  public void reset() {
    crc = 0;
  }

  /**
   * Compute CRC64 checksum for given char array.
   * 
   * @param data buffer for which checksum is to be computed
   * @param len number of chars in data
   * @return computed checksum
   */
  public long computeChecksum(char[] data, int len) {
    long computedCrc = 0;
    for (int k = 0; k < len; k++) {
      char b = data[k];
      // Only the low byte of each char counts, so chars above 0xFF lose their high byte.
      int b8 = b & 0xFF;
      int n = (int) (computedCrc >> 56);
      int t = (b8 ^ n) & 0xFF;
      computedCrc = (computedCrc << 8) ^ TABLE[t];
    }
    System.out.println(computedCrc);
    return computedCrc & 0xFFFFFFFFFFFFFFFFL;
  }
}
