/*
 * Maps numeric string codes from profile and loan forms to Indonesian display labels. Each
 * function falls back to its "0" label for any unknown code, including null where the parameter
 * type allows it.
 */
package com.meldezo.pinjaman.lookup

object CodeLabels {

    /**
     * Only "0" yields "wanita". "1", null and every other value yield "Laki-laki".
     */
    fun getGenderLabel(gender: String?): String = when (gender) {
        "1" -> "Laki-laki"
        "0" -> "wanita"
        else -> "Laki-laki"
    }

    /**
     * Known codes run from "0" to "10". A null or out-of-range code such as "11" shows the same
     * label as "0".
     */
    fun getJobLabel(job: String?): String = when (job) {
        "0" -> "karyawan swasta"
        "1" -> "wiraswasta"
        "2" -> "karyawan bumn"
        "3" -> "pegawai negeri sipil"
        "4" -> "mahasiswa/pelajar"
        "5" -> "TNI/polisi"
        "6" -> "penslunan"
        "7" -> "profesional/dokter"
        "8" -> "pengacara"
        "9" -> "menganggur"
        "10" -> "other"
        else -> "karyawan swasta"
    }

    /**
     * Known codes run from "0" to "12". The parameter is non-null, and any other string falls back
     * to the "0" label.
     */
    fun getLoanPurposeLabel(purpose: String): String = when (purpose) {
        "0" -> "perawatan kesehatan"
        "1" -> "pembayaran hutang"
        "2" -> "kewiraswastaan paruh waktu"
        "3" -> "produk digital"
        "4" -> "pendidikan dan pelatihan"
        "5" -> "bedah plastik kosmetik"
        "6" -> "biaya perjalanan"
        "7" -> "rumah/dekorasi"
        "8" -> "menyewa"
        "9" -> "omset operasi"
        "10" -> "menikah"
        "11" -> "beli mobil"
        "12" -> "beli rumah"
        else -> "perawatan kesehatan"
    }

    /**
     * Known codes run from "0" to "7". Anything else, such as "8", reads as the "0" label "orang
     * tua".
     */
    fun getRelationLabel(relation: String): String = when (relation) {
        "0" -> "orang tua"
        "1" -> "pasangan"
        "2" -> "anak"
        "3" -> "kerabat"
        "4" -> "teman"
        "5" -> "rekan kerja"
        "6" -> "mitra"
        "7" -> "teman sekelas"
        else -> "orang tua"
    }

    /**
     * Known codes run from "0" to "5". Any other value shows the "0" label.
     */
    fun getEducationLabel(education: String): String = when (education) {
        "0" -> "sekalah dasa"
        "1" -> "smp"
        "2" -> "sma"
        "3" -> "junior college"
        "4" -> "master"
        "5" -> "doktor"
        else -> "sekalah dasa"
    }

    /**
     * Each code step raises the bracket by two million: "2" gives 4-6 Juta, and "5" covers
     * anything above 10 Juta. Unknown codes show the lowest bracket.
     */
    fun getIncomeRangeLabel(income: String): String = when (income) {
        "0" -> "0-2 Juta"
        "1" -> "2-4 Juta"
        "2" -> "4-6 Juta"
        "3" -> "6-8 Juta"
        "4" -> "8-10 Juta"
        "5" -> "Lebih dari 10 Juta"
        else -> "0-2 Juta"
    }
}
