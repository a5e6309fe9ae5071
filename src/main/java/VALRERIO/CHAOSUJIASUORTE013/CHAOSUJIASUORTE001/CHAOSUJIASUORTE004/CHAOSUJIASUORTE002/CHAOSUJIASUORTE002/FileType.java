/*
 * Enumerates five media kinds: photo, audio, video, document and screenshot.
 */
package VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002;

/**
 * 文件类型枚举。
 */
public enum FileType {
    PHOTO,
    AUDIO,
    VIDEO,
    DOC,
    SCREENSHOT,
}
