package ir.ixsanex.helpers

import java.math.BigDecimal
import java.math.BigInteger

/**
 * Writes an amount in Persian words, as the wallet sheets show it under the amount field, e.g.
 * 1250000 → "یک میلیون و دویست و پنجاه هزار". The words are followed by [suffix] (a unit such as
 * "تومان", or "" when the caller's string adds the unit itself).
 */
class NumberToWords {

    private val ones = arrayOf(
        "", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه"
    )
    private val teens = arrayOf(
        "ده", "یازده", "دوازده", "سیزده", "چهارده", "پانزده", "شانزده", "هفده", "هجده", "نوزده"
    )
    private val tens = arrayOf(
        "", "", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود"
    )
    private val hundreds = arrayOf(
        "", "صد", "دویست", "سیصد", "چهارصد", "پانصد", "ششصد", "هفتصد", "هشتصد", "نهصد"
    )

    /** Names of the groups of three digits, from the lowest. */
    private val scales = arrayOf(
        "", "هزار", "میلیون", "میلیارد", "تریلیون", "کوادریلیون", "کوینتیلیون", "سکستیلیون",
        "سپتیلیون", "اکتیلیون", "نانیلیون", "دسیلیون"
    )

    /** Names of the decimal places after the point: tenth, hundredth, ... */
    private val fractionScales = arrayOf("دهم", "صدم", "هزارم")

    private val and = " و "

    fun onWork(number: BigDecimal, suffix: String): String {
        val words = StringBuilder()
        if (number.signum() < 0) words.append("منفی ")

        val abs = number.abs().stripTrailingZerosSafe()
        val integerPart = abs.toBigInteger()
        val fraction = abs.subtract(BigDecimal(integerPart))

        words.append(integerToWords(integerPart))

        if (fraction.signum() > 0) {
            // The digits after the point are read as a whole number of tenths, hundredths, ...
            val places = fraction.scale()
            val fractionDigits = fraction.movePointRight(places).toBigInteger()
            words.append(" ممیز ").append(integerToWords(fractionDigits)).append(' ')
                .append(fractionPlaceName(places))
        }

        if (suffix.isNotEmpty()) words.append(' ').append(suffix)
        return words.toString()
    }

    private fun BigDecimal.stripTrailingZerosSafe(): BigDecimal =
        if (signum() == 0) BigDecimal.ZERO else stripTrailingZeros().let {
            if (it.scale() < 0) it.setScale(0) else it
        }

    private fun fractionPlaceName(places: Int): String = when {
        places <= fractionScales.size -> fractionScales[places - 1]
        // "ده هزارم", "صد هزارم", "میلیونیم", ...: 10^places written out, with the ordinal ending
        else -> integerToWords(BigInteger.TEN.pow(places)).let { name ->
            if (name.endsWith("ون") || name.endsWith("رد")) name + "یم" else name + "م"
        }
    }

    private fun integerToWords(value: BigInteger): String {
        if (value.signum() == 0) return "صفر"

        val thousand = BigInteger.valueOf(1000)
        val groups = ArrayList<Int>()
        var rest = value
        while (rest.signum() > 0) {
            val qr = rest.divideAndRemainder(thousand)
            groups.add(qr[1].toInt())
            rest = qr[0]
        }
        if (groups.size > scales.size) {
            // Beyond the named scales the digits are read one by one.
            return value.toString().map { ones[it - '0'].ifEmpty { "صفر" } }.joinToString(" ")
        }

        val parts = ArrayList<String>()
        for (i in groups.indices.reversed()) {
            val group = groups[i]
            if (group == 0) continue
            val scale = scales[i]
            parts.add(
                when {
                    scale.isEmpty() -> threeDigits(group)
                    // "هزار" rather than "یک هزار", as it is said and written in amounts
                    group == 1 && i == 1 -> scale
                    else -> threeDigits(group) + " " + scale
                }
            )
        }
        return parts.joinToString(and)
    }

    /** 1..999 in words. */
    private fun threeDigits(n: Int): String {
        val parts = ArrayList<String>()
        val h = n / 100
        val rest = n % 100
        if (h > 0) parts.add(hundreds[h])
        when {
            rest in 10..19 -> parts.add(teens[rest - 10])
            rest > 0 -> {
                val t = rest / 10
                val o = rest % 10
                if (t > 0) parts.add(tens[t])
                if (o > 0) parts.add(ones[o])
            }
        }
        return parts.joinToString(and)
    }
}
