/*
 * Converts text to toneless lower-case pinyin with pinyin4j, through one shared instance whose
 * output format is built only once.
 */
package com.meldezo.pinjaman.lookup

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * Turns Chinese characters into lower-case pinyin without tones, through pinyin4j.
 */
class PinyinConverter private constructor() {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    /**
     * Each Chinese character becomes its first reading; every other character is kept as it is.
     */
    fun toPinyin(text: String): String {
        val builder = StringBuilder()
        for (c in text) {
            // pinyin4j returns null for characters that are not Chinese, such as Latin letters and
            // digits.
            val readings = PinyinHelper.toHanyuPinyinStringArray(c, format)
            if (readings != null && readings.isNotEmpty()) {
                // A character with several readings keeps its first one, and the results are
                // joined without spaces, so "中国" gives "zhongguo".
                builder.append(readings[0])
            } else {
                builder.append(c)
            }
        }
        return builder.toString()
    }

    companion object {
        /**
         * Created together with the companion, so getInstance always returns this same object.
         */
        private val converter = PinyinConverter()

        fun getInstance(): PinyinConverter = converter
    }
}
