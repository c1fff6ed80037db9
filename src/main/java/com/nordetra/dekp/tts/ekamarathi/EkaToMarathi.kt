package com.nordetra.dekp.tts.ekamarathi

import java.util.regex.Pattern

class EkaToMarathi {

    /**
     * Length of prevchar. Each vowel branch cuts this many chars from the end of concatstr before
     * it appends the independent vowel.
     */
    private var prValLen: Int = 0
    private var currchar = ""
    private var prevchar = ""
    private var replchar = ""
    /**
     * Marathi output built up across all chunks of one ipaToDevnagari call. It is reset only at
     * the start of that method.
     */
    private var concatstr = ""

    /**
     * Walks the string one UTF-16 char at a time. concatstr carries over from one chunk to the
     * next within a call of ipaToDevnagari.
     */
    private fun parseEKA2Marathi(ipaParse: String) {

        try {
            var i: Int
            val length: Int = ipaParse.length
            if (ipaParse.isNotEmpty()) {
                prevchar = ipaParse[0].toString()
                prValLen = prevchar.length
            }
            i = 0
            while (i < length) {
                ekaTtsParse(i, ipaParse)
                i++
            }
        } catch (e: Exception) {
            // The exception is printed and then swallowed. concatstr keeps the text built before
            // the failure, and ipaToDevnagari goes on to the next chunk.
            e.printStackTrace()
        }
    }

    private fun ekaTtsParse(i: Int, myString: String) {
        currchar = myString[i].toString()
        // An independent vowel after an entry of arrayConsonants or after the nukta sign is
        // dropped, so the consonant keeps its inherent vowel. Every other character is appended
        // as it is.
        if (!(prevchar in arrayConsonants || "\u093c" == prevchar) || currchar != "\u0905") {
            concatstr = concatstr.plus(currchar)
        }
        // A vowel sign that does not follow a consonant becomes the independent vowel
        if (!Pattern.matches(
                "[\u0924\u0926\u0935\u0930\u091f\u092f\u091c\u093c\u092a\u0923\u0933\u0938\u0921\u092b\u0917\u0939\u091c\u0915\u0932\u091d\u091a\u093c\u091a\u092c\u0928\u092e\u0920\u0925\u092b\u0927\u0922\u091d\u092d\u0936\u0937\u0916\u0918\u0917\u093c]",
                prevchar
            )
        ) {
            if (currchar.equals("\u093e", true)) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                replchar = "\u0906"
                concatstr = concatstr.plus(replchar)
            }
            if (currchar.equals("\u093f", true)) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                replchar = "\u0907"
                concatstr = concatstr.plus(replchar)
            }
            if (currchar.equals("\u0940", true)) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                replchar = "\u0908"
                concatstr = concatstr.plus(replchar)
            }
            if (currchar.equals("\u0941", true)) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                replchar = "\u0909"
                concatstr = concatstr.plus(replchar)
            }
            if (currchar.equals("\u0942", true)) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                replchar = "\u090a"
                concatstr = concatstr.plus(replchar)
            }
            if (currchar.equals("\u0943", true)) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                replchar = "\u090b"
                concatstr = concatstr.plus(replchar)
            }
            if (currchar.equals("\u0947", true)) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                replchar = "\u090f"
                concatstr = concatstr.plus(replchar)
            }
            if ("\u03b4".equals(currchar, true) || "\u03c6".equals(currchar, true) || currchar.equals(
                    "\u0948",
                    true
                )
            ) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                replchar = "\u0910"
                concatstr = concatstr.plus(replchar)
            }
            if (currchar.equals("\u094b", true)) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                replchar = "\u0913"
                concatstr = concatstr.plus(replchar)
            }
            if (currchar.equals("\u094c", true)) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                replchar = "\u0914"
                concatstr = concatstr.plus(replchar)
            }
            if (currchar.equals("\u0949", true)) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                replchar = "\u0911"
                concatstr = concatstr.plus(replchar)
            }
            if (currchar.equals("\u0945", true)) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                // The replacement is three chars long, but prevchar becomes the one-char sign, so
                // prValLen on the next step is still 1.
                replchar = "\u0905\u200d\u0945"
                concatstr = concatstr.plus(replchar)
            }
            if (prevchar.equals("", true) && currchar.equals("\u0902", true)) {
                concatstr = concatstr.substring(0, concatstr.length - prValLen)
                // currchar itself is reassigned here, so prevchar after this step is two chars
                // long and prValLen becomes 2.
                currchar = "\u0905\u0902"
                replchar = currchar
                concatstr = concatstr.plus(replchar)
            }
        }
        prevchar = currchar
        prValLen = prevchar.length
    }

    /**
     * Converts text in chunks of at most 6000 chars. concatstr keeps the Marathi text produced so
     * far, and parsing each chunk appends that chunk's Marathi to it.
     */
    fun ipaToDevnagari(ekaText: String): String {
        // Without this reset, a second call on the same instance would return the earlier call's
        // text in front of its own.
        concatstr = ""
        val substringLen = 6000
        var start = 0
        var end: Int
        var continuend = 1
        var finalMarathi = ""
        val totallen = ekaText.length
        val inputIPA = ekaText.replace("-", "\u2011", false).replace("\u03b4", "\u0394", false)
                .replace("\u03c6", "\u0444", false)
        var modifiedSubstring: String
        // Long text is converted in chunks, each ending at a space
        while (continuend == 1) {
            // Example: with 13000 chars, the first chunk ends at the last space at or before index
            // 6000, say 5990. The second chunk starts at that space and ends near 11990 by the
            // same rule. Fewer than 6000 chars then remain, so the else branch takes the rest and
            // ends the loop. inputIPA[end] stays in range because end is below totallen here.
            if (start < totallen - substringLen) {
                end = start + substringLen
                // This scans back to a space. A 6000-char span with no space after start is cut
                // at its full length.
                while (end > start && inputIPA[end] != ' ') {
                    end--
                }
                if (end == start) end = start + substringLen
                modifiedSubstring = inputIPA.substring(start, end)
            } else {
                end = totallen
                modifiedSubstring = inputIPA.substring(start, end)
                continuend = 0
            }
            start = end
            // Each chunk is mapped and parsed separately, and parseEKA2Marathi appends its result
            // to concatstr.
            modifiedSubstring = replaceSymbol(modifiedSubstring)
            parseEKA2Marathi(modifiedSubstring)
            concatstr = concatstr.replace("-", 8209.toChar().toString(), false)
            // Only the value from the last chunk is returned. For empty input, the else branch
            // yields an empty chunk and the method returns "".
            finalMarathi = concatstr

        }
        return finalMarathi
    }

    private fun replaceSymbol(modifiedSubstring: String): String {
        var modifiedSubstring = modifiedSubstring
        var i: Int
        if (modifiedSubstring != "") {
            i = 0
            while (i < arrayEkaToMarathi.size - 1) {
                var idx = 0
                // Starting idx at 0 forces at least one pass. replace handles every occurrence,
                // and indexOf repeats the pass only if a replacement formed the pattern again.
                while (idx != -1) {
                    modifiedSubstring = modifiedSubstring.replace(
                        arrayEkaToMarathi[i], arrayEkaToMarathi[i + 1],
                        false
                    )
                    idx = modifiedSubstring.indexOf(arrayEkaToMarathi[i], 0, false)
                }
                i += 2
            }
        }
        return modifiedSubstring
    }

    companion object {
        private val arrayConsonants = arrayOf("\u0915\u094d\u0937", "\u0916", "\u0916\u093c", "\u0915",
                "\u0915\u093c", "\u0918", "\u0919", "\u0917", "\u0917\u093c", "\u091a", "\u091b", "\u091a\u093c", "\u0927",
                "\u091c\u094d\u091e", "\u0926", "\u091c", "\u091c\u093c", "\u091d", "\u091e", "\u0920", "\u091f", "\u0922",
                "\u0922\u093c", "\u0921", "\u0921\u093c", "\u0923", "\u0925", "\u0924\u094d\u0930", "\u0924", "\u0928",
                "\u092b", "\u092a", "\u092d", "\u092c", "\u092e", "\u092f", "\u095f", "\u0936\u094d\u0930", "\u0930",
                "\u0931", "\u0932", "\u0935", "\u0936", "\u0937", "\u0938", "\u0939", "\u092b\u093c", "\u0933")

        // Pairs of EKA sequence and its Devanagari replacement, applied in order
        private val arrayEkaToMarathi = arrayOf("k\u2011s\u2011h", "\u0915\u094d\u0937", "k\u2011h", "\u0916",
                "k\u2011h", "\u0916\u093c", "k", "\u0915", "k", "\u0915\u093c", "g\u2011h", "\u0918", "\u0144g", "\u0919",
                "g", "\u0917", "g", "\u0917\u093c", "c", "\u091a", "\u010d\u2011h", "\u091b", "\u010d", "\u091a\u093c",
                "\u0111\u2011h", "\u0927", "\u0111\u2011n\u2011y", "\u091c\u094d\u091e", "\u0111", "\u0926", "j", "\u091c",
                "\u0249", "\u091c\u093c", "z", "\u091d", "\u0144", "\u091e", "t\u2011h", "\u0920", "t", "\u091f",
                "d\u2011h", "\u0922", "d\u2011h", "\u0922\u093c", "d", "\u0921", "d", "\u0921\u093c", "\u043b", "\u0923",
                "\u0167\u2011h", "\u0925", "\u0167\u2011r", "\u0924\u094d\u0930", "\u0167", "\u0924", "n", "\u0928",
                "p\u2011h", "\u092b", "p", "\u092a", "b\u2011h", "\u092d", "b", "\u092c", "m", "\u092e", "y", "\u092f", "y",
                "\u095f", "s\u2011h\u2011r", "\u0936\u094d\u0930", "r", "\u0930", "r", "\u0931", "l", "\u0932", "w",
                "\u0935", "s\u2011h", "\u0936", "s\u2011h", "\u0937", "s", "\u0938", "h", "\u0939", "f", "\u092b\u093c",
                "\u0444", "\u0933", "v", "\u0935\u094d\u0939", "\u00f8", "\u094d", "\u2011", "\u094d", "-", "\u094d",
                "\u0146", "\u093c", "\u0101", "\u093e", "ee", "\u0940", "e", "\u093f", "uu", "\u0942", "u", "\u0941",
                "\u2011ru", "\u0943", "\u03bb", "\u0947", "\u0394", "\u0948", "o", "\u094b", "\u00e5", "\u094c", "\u014b",
                "\u0902", "\u014b", "\u0901", "a\u00f8h", "\u0903", "\u00f6", "\u0949", "@", "\u0945", "1", "\u0967", "2",
                "\u0968", "3", "\u0969", "4", "\u096a", "5", "\u096b", "6", "\u096c", "7", "\u096d", "8", "\u096e", "9",
                "\u096f", "10", "\u0967\u0966", "a", "\u0905", "\u0101", "\u0906", "ee", "\u0908", "e", "\u0907", "uu",
                "\u090a", "u", "\u0909", "\u03bb", "\u090f", "\u0394", "\u0910", "o", "\u0913", "\u00e5", "\u0914",
                "\u00f6", "\u0911", "@", "\u0905\u200d\u0945", "ruu", "\u0960", "ru", "\u090b", "luu", "\u0961", "lu",
                "\u090c", "\u0144", "\u0905\u0902", "a\u00f8h\u0101", "\u0905\u0903")
    }
}
