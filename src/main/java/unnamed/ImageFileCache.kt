/*
 * Contract for testing image files for compressibility and producing a compressed file.
 */
package unnamed

import java.io.File

interface ImageFileCache {

  fun toCompressedFile(imageFile: File): File

  fun isCompressible(imageFile: File): Boolean
}
