/*
 * Loads a ".spa" animation resource and turns it in memory into one palettized PNG sprite sheet,
 * which the platform decoder turns into a single Image. The constructor reads the frame tables,
 * the palette and the packed pixel indices. It lays out each distinct frame as a column strip
 * beside the others, then writes the IHDR, PLTE, optional tRNS, IDAT and IEND chunks, sealing each
 * with finishChunk and the lazily built shared crcTable. draw and drawClipped then show one frame
 * at a time: they clip to that frame's rectangle and shift the sheet left by its strip column, so
 * currentFrame picks what appears.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class Animation {

   /**
    * Before conversion this holds each frame's byte offset into the packed pixel data; afterwards
    * it holds the x column of the frame's strip in the sheet, which draw subtracts.
    */
   private int[] frameOffsets = null;
   public short[] frameWidths = null;
   public short[] frameHeights = null;
   public byte[] frameX = null;
   public byte[] frameY = null;
   /**
    * Index of the frame whose pixels this frame reuses; a frame that links to itself is an
    * original, and only originals count towards maxFrameWidth and maxFrameHeight.
    */
   public byte[] frameLink = null;
   public byte[] frameFlags = null;
   /**
    * Hold the last column and row of the frame being converted; after loading they keep the values
    * of the last frame whose pixels were written.
    */
   public int maxX, maxY;
   public int currentFrame;
   public int frameCount;
   public short maxFrameWidth;
   public short maxFrameHeight;
   public short logicalWidth;
   public short logicalHeight;
   public boolean hasTransparency;
   public short[] palette = null;
   public byte[] pixelData = null;
   public int pixelCount;
   public byte bitDepth;
   public Image image = null;
   /**
    * CRC-32 lookup table shared by all instances, built on the first finishChunk call.
    */
   public static long[] crcTable = null;
   /**
    * Screen position of the frame's top-left corner from the most recent draw or drawClipped call.
    */
   public int drawX, drawY;

   public Animation(String filename, boolean forceLoad) {
      maxFrameWidth = 0;
      maxFrameHeight = 0;
      // in is closed in the finally; any exception during the load, such as a missing resource or
      // readFully running past the end, is swallowed by the empty catch, leaving image null.
      DataInputStream in = null;
      try {
         in = new DataInputStream(this.getClass().getResourceAsStream(filename + ".spa"));
         int b = in.read();
         // The first byte must be 0x41; otherwise the constructor returns at once (the finally
         // still closes the stream), leaving image and the frame tables null and currentFrame at
         // 0.
         if (0x41 != b) {
            return;
         }
         b = in.read();
         // Each header field is a single byte from read(), so frameCount, logicalWidth and
         // logicalHeight fall in 0..255.
         bitDepth = (byte) b;
         b = (byte) in.read();
         int paletteSize = (byte) b;
         b = in.read();
         int extraPaletteTableCount = (short) b;
         b = in.read();
         hasTransparency = b > 0;
         b = in.read();
         frameCount = b;
         b = in.read();
         logicalWidth = (short) b;
         b = in.read();
         logicalHeight = (short) b;
         /* allocate frame tables */
         frameX = new byte[frameCount];
         frameY = new byte[frameCount];
         frameWidths = new short[frameCount];
         frameHeights = new short[frameCount];
         frameLink = new byte[frameCount];
         frameFlags = new byte[frameCount];
         frameOffsets = new int[frameCount];
         currentFrame = frameCount;
         int i;

         // Table order in the stream: signed x and y offsets, unsigned widths, unsigned heights,
         // links, flags, then one 4-byte little-endian pixel offset per frame.
         in.readFully(frameX);
         in.readFully(frameY);
         for (i = 0; i < frameCount; i++) {
            b = in.read();
            frameWidths[i] = (short) b;
         }
         for (i = 0; i < frameCount; i++) {
            b = in.read();
            frameHeights[i] = (short) b;
         }
         in.readFully(frameLink);
         in.readFully(frameFlags);
         for (i = 0; i < frameCount; i++) {
            frameOffsets[i] = (short) (in.read() | (in.read() << 8) | (in.read() << 16) | (in.read()) << 24);
            if (frameLink[i] == i) {
               if (frameWidths[i] > maxFrameWidth) {
                  maxFrameWidth = frameWidths[i];
               }
               if (frameHeights[i] > maxFrameHeight) {
                  maxFrameHeight = frameHeights[i];
               }
            }
         }
         palette = new short[paletteSize];
         for (i = 0; i < paletteSize; i++) {
            // Entries are 16-bit little-endian; only their low 12 bits are used later, as 4 bits
            // each of red, green and blue.
            palette[i] = (short) ((in.read() | (in.read() << 8)));
         }
         // Only the first palette table is kept; each further table of paletteSize two-byte
         // entries is skipped.
         for (i = 0; i < (extraPaletteTableCount - 1); i++) {
            in.skip(paletteSize << 1);
         }
         // Size in bytes of the packed pixel data that follows, little-endian.
         int pixelSrcSize = (in.read() | (in.read() << 8) | (in.read() << 16) | (in.read()) << 24);
         int startOffset = 0;
         short sheetHeight = 0;
         // This local array shadows the field and keeps each frame's source offset (its linked
         // original's), because the second pass overwrites the field with sheet columns.
         int[] frameOffsets = new int[frameCount];
         // First pass sizes the sheet: every frame gets a strip unless an earlier frame has the
         // same link and flags. Example: originals 0 and 1 with flags 0 are 16 and 24 wide, and
         // frames 2 and 3 both link to 0 with flags 1; frame 3 is skipped, giving width 16 + 24 +
         // 16 = 56 and the tallest strip as height.
         for (i = 0; i < frameCount; i++) {
            frameOffsets[i] = this.frameOffsets[frameLink[i]];
            if (frameLink[i] != i) {
               /* look back for an identical earlier frame */
               boolean found = false;
               for (int j = 0; j < i; j++) {
                  if ((frameLink[i] == frameLink[j]) && (frameFlags[i] == frameFlags[j])) {
                     found = true;
                     break;
                  }
               }
               if (found) {
                  continue; // skip already created frame
               }
            }
            startOffset += frameWidths[i];
            if (frameHeights[i] > sheetHeight) {
               sheetHeight = frameHeights[i];
            }
         }
         int sheetWidth = startOffset;
         // Each sheet row is preceded by one PNG filter byte, hence the + 1 per row.
         int bitmapSize = sheetHeight * (sheetWidth + 1);
         // The 80 fixed bytes are the 8-byte signature and chunk framing: IHDR 25, PLTE 12 plus 3
         // per colour, IDAT 23 around the pixels (length, tag, 2-byte zlib header, 5-byte
         // stored-block header, Adler-32, CRC) and IEND 12; tRNS adds 13 more.
         int finalSize = bitmapSize + ((paletteSize * 3) + 20 + 60);
         finalSize += ((hasTransparency) ? (8 + 1 + 4) : 0);
         int stage0Size;
         byte[] pngData = new byte[finalSize];
         // PNG signature plus the IHDR length and tag; width and height follow big-endian from
         // offset 16.
         byte[] header = new byte[]{(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, //IHDR size
            0x00, 0x00, 0x00, 0x0D, 0x49, 0x48, 0x44, 0x52
         };
         System.arraycopy(header, 0, pngData, 0, 16);
         int off = 0, j, x, y;
         pngData[16 + off++] = (byte) ((sheetWidth >> 24) & 0xff);
         pngData[16 + off++] = (byte) ((sheetWidth >> 16) & 0xff);
         pngData[16 + off++] = (byte) ((sheetWidth >> 8) & 0xff);
         pngData[16 + off++] = (byte) (sheetWidth & 0xff);
         pngData[16 + off++] = (byte) ((sheetHeight >> 24) & 0xff);
         pngData[16 + off++] = (byte) ((sheetHeight >> 16) & 0xff);
         pngData[16 + off++] = (byte) ((sheetHeight >> 8) & 0xff);
         pngData[16 + off++] = (byte) (sheetHeight & 0xff);
         pngData[16 + off++] = 8; // bit depth 8, colour type 3 (palettized)
         pngData[16 + off++] = 3;
         // Compression, filter method and interlace are all 0, the only compression and filter
         // methods PNG defines, with no interlacing.
         pngData[16 + off++] = 0;
         pngData[16 + off++] = 0;
         pngData[16 + off++] = 0;
         // finishChunk covers the tag at 12 through the data ending before 29, so the IHDR length
         // comes out as 13, and the next tag starts at 37, past the CRC and a 4-byte gap left for
         // the PLTE length.
         stage0Size = finishChunk(pngData, 12, 29);
         int stageBase = stage0Size;
         pngData[stage0Size++] = 80; //PLTE Palette tag
         pngData[stage0Size++] = 76;
         pngData[stage0Size++] = 84;
         pngData[stage0Size++] = 69;
         for (i = 0; i < paletteSize; i++) {
            // Each nibble is shifted into the high half of an 8-bit channel, e.g. entry 0x0F80
            // gives red 0xF0, green 0x80, blue 0x00.
            pngData[stage0Size++] = (byte) ((palette[i] & 0xf00) >> 4);
            pngData[stage0Size++] = (byte) (palette[i] & 0xf0);
            pngData[stage0Size++] = (byte) ((palette[i] & 0x0f) << 4);
         }
         stage0Size = finishChunk(pngData, stageBase, stage0Size);
         if (hasTransparency) {
            stageBase = stage0Size;
            pngData[stage0Size++] = 116;
            pngData[stage0Size++] = 82;
            pngData[stage0Size++] = 78;
            pngData[stage0Size++] = 83;
            // A one-entry tRNS makes palette index 0 fully transparent; PNG treats the remaining
            // entries as opaque.
            pngData[stage0Size++] = 0;
            stage0Size = finishChunk(pngData, stageBase, stage0Size);
         }
         // IDAT -----------------------------------------
         stageBase = stage0Size;
         pngData[stage0Size++] = 73; // I
         pngData[stage0Size++] = 68; // D
         pngData[stage0Size++] = 65; // A
         pngData[stage0Size++] = 84; // T
         // zlib header (32k window)
         pngData[stage0Size++] = (byte) 0x78;
         pngData[stage0Size++] = (byte) 0xDA;
         // final stored block (no compression)
         pngData[stage0Size++] = 1;
         // 2 bytes size, always little-endian
         pngData[stage0Size++] = (byte) (bitmapSize & 0xff);
         pngData[stage0Size++] = (byte) ((bitmapSize >> 8) & 0xff);
         // LEN and its one's complement NLEN are 16-bit fields, so they encode bitmapSize exactly
         // only up to 65535.
         int bitmapSrcChunk = 0xffff - bitmapSize;
         pngData[stage0Size++] = (byte) (bitmapSrcChunk & 0xff);
         pngData[stage0Size++] = (byte) ((bitmapSrcChunk >> 8) & 0xff);
         int bitmapSrcStart = stage0Size;
         bitmapSrcChunk = stage0Size + bitmapSize;
         // Sets every bitmap byte to 0, so each row's filter byte means no filtering and any sheet
         // pixel no frame writes stays palette index 0.
         do {
            pngData[--bitmapSrcChunk] = 0;
         } while (bitmapSrcChunk > bitmapSrcStart);
         int bitPos;
         int i1, i2, src;
         startOffset = 0;
         pixelData = new byte[pixelSrcSize + 4];
         in.readFully(pixelData, 0, pixelSrcSize);

         stage0Size++; // skip the filter byte of the first row
         // add palette indices directly into PNG
         for (i = 0; i < frameCount; i++) {
            // Second pass: a frame matching an earlier one's link and flags writes no pixels and
            // takes that frame's strip column, already stored in the field because j < i.
            if (frameLink[i] != i) {
               /* look back for an identical earlier frame */
               boolean found = false;
               for (j = 0; j < i; j++) {
                  if ((frameLink[i] == frameLink[j]) && (frameFlags[i] == frameFlags[j])) {
                     found = true;
                     break;
                  }
               }
               if (found) {
                  this.frameOffsets[i] = this.frameOffsets[j];
                  continue;
               }
            }
            // startColor walks the linked original's packed bytes; the source is traversed with
            // endX and endY from the original's size, while destination positions use this frame's
            // size.
            int startColor = frameOffsets[i];
            i1 = i2 = 0;
            x = y = 0;
            boolean transpose, mirrorX, mirrorY;
            transpose = mirrorX = mirrorY = false;
            // Bit 4 gives a quarter turn clockwise: source (x, y) goes to column maxX - y, row x,
            // e.g. with maxX 9 source (2, 0) lands at (9, 2). Bits 1 and 2 then mirror the column
            // and the row.
            if ((frameFlags[i] & 4) != 0) {
               transpose = true;
            }
            if ((frameFlags[i] & 1) != 0) {
               mirrorX = true;
            }
            if ((frameFlags[i] & 2) != 0) {
               mirrorY = true;
            }
            maxY = frameHeights[i] - 1;
            maxX = frameWidths[i] - 1;
            int endX = frameWidths[frameLink[i]] - 1;
            int endY = frameHeights[frameLink[i]] - 1;

            // A quarter turn swaps width and height but keeps their product, so this destination
            // count matches the source pixel count.
            pixelCount = (maxY + 1) * (maxX + 1);
            // With bitDepth 16 each byte packs two palette indices, low nibble first; otherwise it
            // packs four 2-bit indices, lowest bits first.
            if (bitDepth == 16) {
               bitPos = pixelCount;
               do {
                  src = pixelData[startColor++];
                  src = src & 0xff;
                  j = 2;
                  do {
                     i1 = x;
                     i2 = y;
                     if (transpose) {
                        i1 = maxX - y;
                        i2 = x;
                     }
                     if (mirrorX) {
                        i1 = maxX - i1;
                     }
                     if (mirrorY) {
                        i2 = maxY - i2;
                     }
                     // The row stride sheetWidth + 1 steps over the filter byte that starts each
                     // following row.
                     pngData[stage0Size + startOffset + i1 + (i2 * (sheetWidth + 1))] = (byte) (src & 0x0f);
                     src = src >> 4;
                     x++;
                     if (x > endX) {
                        x = 0;
                        y++;
                        // This break ends only the current byte; the outer loop stops once bitPos
                        // drops to 0 or below. Example: a 3 by 5 frame at two per byte reads 8
                        // bytes (bitPos 15, 13, ..., 1, -1), and the eighth byte's high nibble is
                        // never written.
                        if (y > endY) {
                           break;
                        }
                     }
                  } while (--j > 0);
               } while ((bitPos -= 2) > 0);
            } else {
               bitPos = pixelCount;
               do {
                  src = pixelData[startColor++];
                  src = src & 0xff;
                  j = 4;
                  do {
                     i1 = x;
                     i2 = y;
                     if (transpose) {
                        i1 = maxX - y;
                        i2 = x;
                     }
                     if (mirrorX) {
                        i1 = maxX - i1;
                     }
                     if (mirrorY) {
                        i2 = maxY - i2;
                     }
                     pngData[stage0Size + startOffset + i1 + (i2 * (sheetWidth + 1))] = (byte) (src & 0x03);
                     x++;
                     if (x > endX) {
                        x = 0;
                        y++;
                        if (y > endY) {
                           break;
                        }
                     }
                     src = src >> 2;
                  } while (--j > 0);
               } while ((bitPos -= 4) > 0);
            }
            // Records the strip column for draw; startOffset only advances for frames that got
            // their own strip.
            this.frameOffsets[i] = (short) startOffset;
            startOffset += frameWidths[i];
         }
         // The source palette and pixel bytes are not needed once the indices sit in pngData.
         palette = null;
         pixelData = null;
         System.gc();
         // Adler-32 over the bytes the stored block carries, starting at bitmapSrcStart, reduced
         // modulo 65521 at least every 5552 bytes as zlib does. Every summed byte is 0 or an index
         // of at most 15, so Java's signed bytes add as their unsigned values.
         int adler = bitmapSize;

         long s1 = 1;
         long s2 = 0;

         // stage0Size sits one past the block start after the filter-byte skip, so this is the
         // first byte after the pixels, where the checksum goes big-endian.
         startOffset = stage0Size + bitmapSize - 1;
         while (adler > 0) {
            int n = 5552;
            if (adler < n) {
               n = adler;
            }
            adler = adler - n;
            do {
               s1 = s1 + pngData[bitmapSrcStart++];
               s2 = s2 + s1;
            } while (--n > 0);

            s1 = s1 % 65521;
            s2 = s2 % 65521;
         }

         x = (int) ((s2 << 16) | s1);
         pngData[startOffset++] = (byte) ((x >> 24) & 0xffL);
         pngData[startOffset++] = (byte) ((x >> 16) & 0xffL);
         pngData[startOffset++] = (byte) ((x >> 8) & 0xffL);
         pngData[startOffset++] = (byte) (x & 0xffL);
         // The IDAT length covers the zlib header, the block header, the pixels and the checksum.
         stage0Size = finishChunk(pngData, stageBase, startOffset);

         stageBase = stage0Size;
         pngData[stage0Size++] = (byte) 73;
         pngData[stage0Size++] = (byte) 69;
         pngData[stage0Size++] = (byte) 78;
         pngData[stage0Size++] = (byte) 68;
         // IEND has no data, so its length is 0; the returned position is unused because finalSize
         // already ends after this CRC.
         finishChunk(pngData, stageBase, stage0Size);
         // If decoding fails, the exception is caught and image stays null.
         image = Image.createImage(pngData, 0, finalSize);
         System.gc();
      } catch (Exception e) {
      } finally {
         try {
            in.close();
         } catch (Exception e) {
         }
      }
      // Reached after a finished or failed load, but not after the early return on a bad first
      // byte.
      currentFrame = 0;
      System.gc();
   }

   /**
    * Clips to the current frame's rectangle at (x, y) plus its frameX and frameY offsets, then
    * draws the whole sheet shifted left by the frame's strip column so only that strip shows; the
    * caller's clip is restored afterwards.
    */
   public final void draw(int x, int y) {
      int cx_prev = MainCanvas.graphics.getClipX();
      int cy_prev = MainCanvas.graphics.getClipY();
      int cw_prev = MainCanvas.graphics.getClipWidth();
      int ch_prev = MainCanvas.graphics.getClipHeight();
      drawX = x + frameX[currentFrame];
      drawY = y + frameY[currentFrame];
      MainCanvas.graphics.setClip(drawX, drawY, frameWidths[currentFrame], frameHeights[currentFrame]);
      MainCanvas.graphics.drawImage(image, drawX - frameOffsets[currentFrame], drawY, 0);
      MainCanvas.graphics.setClip(cx_prev, cy_prev, cw_prev, ch_prev);
   }

   /**
    * Like draw, but clipRect intersects the existing clip with both the frame rectangle and the
    * (xx, yy, w, h) box, so the frame also stays inside the caller's clip.
    */
   public final void drawClipped(int x, int y, int xx, int yy, int w, int h) {
      int cx_prev = MainCanvas.graphics.getClipX();
      int cy_prev = MainCanvas.graphics.getClipY();
      int cw_prev = MainCanvas.graphics.getClipWidth();
      int ch_prev = MainCanvas.graphics.getClipHeight();
      drawX = x + frameX[currentFrame];
      drawY = y + frameY[currentFrame];
      MainCanvas.graphics.clipRect(drawX, drawY, frameWidths[currentFrame], frameHeights[currentFrame]);
      MainCanvas.graphics.clipRect(xx, yy, w, h);
      MainCanvas.graphics.drawImage(image, drawX - frameOffsets[currentFrame], drawY, 0);
      MainCanvas.graphics.setClip(cx_prev, cy_prev, cw_prev, ch_prev);
   }

   /**
    * Seals a chunk whose tag starts at st and whose data ends just before dat. It writes the
    * CRC-32 of tag and data at dat and the data length (dat - st - 4) big-endian into the four
    * bytes before st. It returns dat + 8, the next chunk's tag position with its length field
    * skipped. Needs st >= 4 and four bytes of room after dat.
    */
   private int finishChunk(byte[] pngData, int st, int dat) {
      if (crcTable == null) {
         initCrcTable();
      }
      long crc = 0xffffffffL;
      for (int i = st; i < dat; i++) {
         byte b = pngData[i];
         // crc is a 32-bit value held in a long, so >> 8 shifts in zeros; the sign extension of b
         // only reaches bits that & 0xff drops.
         crc = crcTable[(int) (crc ^ b) & 0xff] ^ (crc >> 8);
      }
      crc = crc ^ 0xffffffffL;
      int len = dat - st - 4;
      pngData[dat++] = (byte) ((crc >> 24) & 0xffL);
      pngData[dat++] = (byte) ((crc >> 16) & 0xffL);
      pngData[dat++] = (byte) ((crc >> 8) & 0xffL);
      pngData[dat++] = (byte) (crc & 0xffL);
      pngData[st - 4] = (byte) ((len >> 24) & 0xff);
      pngData[st - 3] = (byte) ((len >> 16) & 0xff);
      pngData[st - 2] = (byte) ((len >> 8) & 0xff);
      pngData[st - 1] = (byte) (len & 0xff);
      dat = dat + 4;
      return dat;
   }

   /**
    * Builds the standard reflected CRC-32 table with polynomial 0xEDB88320, as PNG uses, one entry
    * per byte value.
    */
   private static void initCrcTable() {
      crcTable = new long[256];
      long c = 0;
      for (int n = 0; n < 256; n++) {
         c = n;
         for (int k = 0; k < 8; k++) {
            if ((c & 1) == 1) {
               c = 0xedb88320L ^ (c >> 1);
            } else {
               c = c >> 1;
            }
         }
         crcTable[n] = c;
      }
   }
}
