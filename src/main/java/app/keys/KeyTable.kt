/*
 * Holds a fixed table of Long color values, each copied from a ColorTokens property when the
 * KeyTable object is first initialized, which on the JVM happens once, on first access, under the
 * class-initialization lock. Fields are set in the order they are written. Every field except
 * keyColor192 reads a token directly; keyColor192 reads keyColor116 instead, so keyColor116 must
 * stay above it. Callers see only the public entries. Many entries share one token, so changing a
 * token in ColorTokens changes all of them, while changing a line here changes only that entry.
 */
package app.keys

/** Table of color values taken from [ColorTokens]; only some entries are exposed. */
object KeyTable {
    /**
     * Private entries can be read only inside KeyTable, and keyColor116 is the only one another
     * field reads. Each field stores the value it read at initialization and does not follow later
     * changes to the token.
     */
    private val keyColor1: Long = ColorTokens.color24
    private val keyColor2: Long = ColorTokens.color43
    /**
     * keyColor3, keyColor9 and the private keyColor14 all read color38, so they hold equal values.
     * Pointing this line at another token changes keyColor3 alone.
     */
    val keyColor3: Long = ColorTokens.color38
    private val keyColor4: Long = ColorTokens.color47
    /**
     * Public keyColor5 shares color47 with the private keyColor4, keyColor10, keyColor11,
     * keyColor125 and keyColor147, so a change to color47 reaches all of them.
     */
    val keyColor5: Long = ColorTokens.color47
    private val keyColor6: Long = ColorTokens.color46
    private val keyColor7: Long = ColorTokens.color46
    private val keyColor8: Long = ColorTokens.color44
    val keyColor9: Long = ColorTokens.color38
    private val keyColor10: Long = ColorTokens.color47
    private val keyColor11: Long = ColorTokens.color47
    private val keyColor12: Long = ColorTokens.color46
    private val keyColor13: Long = ColorTokens.color26
    private val keyColor14: Long = ColorTokens.color38
    /**
     * keyColor15 reads color46, the same token as private entries 6, 7, 12, 124 and 126.
     */
    val keyColor15: Long = ColorTokens.color46
    private val keyColor16: Long = ColorTokens.color44
    private val keyColor17: Long = ColorTokens.color25
    /**
     * keyColor18 reads color34, the same token as the public keyColor82, so both give callers one
     * value.
     */
    val keyColor18: Long = ColorTokens.color34
    private val keyColor19: Long = ColorTokens.color54
    private val keyColor20: Long = ColorTokens.color542
    private val keyColor21: Long = ColorTokens.color43
    private val keyColor22: Long = ColorTokens.color53
    private val keyColor23: Long = ColorTokens.color55
    private val keyColor24: Long = ColorTokens.color44
    private val keyColor25: Long = ColorTokens.color44
    private val keyColor26: Long = ColorTokens.color542
    private val keyColor27: Long = ColorTokens.color32
    private val keyColor28: Long = ColorTokens.color35
    private val keyColor29: Long = ColorTokens.color552
    private val keyColor30: Long = ColorTokens.color562
    private val keyColor31: Long = ColorTokens.color57
    private val keyColor32: Long = ColorTokens.color44
    private val keyColor33: Long = ColorTokens.color24
    private val keyColor34: Long = ColorTokens.color23
    private val keyColor35: Long = ColorTokens.color2
    private val keyColor36: Long = ColorTokens.color1
    private val keyColor37: Long = ColorTokens.color12
    private val keyColor38: Long = ColorTokens.color14
    /**
     * Entries 39 through 83 form the only long run of public fields. keyColor39 and keyColor40
     * both read color532, so callers reading either get the same number.
     */
    val keyColor39: Long = ColorTokens.color532
    val keyColor40: Long = ColorTokens.color532
    val keyColor41: Long = ColorTokens.color52
    val keyColor42: Long = ColorTokens.color57
    val keyColor43: Long = ColorTokens.color57
    val keyColor44: Long = ColorTokens.color552
    val keyColor45: Long = ColorTokens.color542
    val keyColor46: Long = ColorTokens.color562
    val keyColor47: Long = ColorTokens.color542
    /**
     * colorRValue is the only token read here whose name carries no number. The private
     * keyColor138, keyColor164 and keyColor169 read it as well.
     */
    val keyColor48: Long = ColorTokens.colorRValue
    val keyColor49: Long = ColorTokens.color54
    val keyColor50: Long = ColorTokens.color53
    val keyColor51: Long = ColorTokens.color48
    val keyColor52: Long = ColorTokens.color48
    val keyColor53: Long = ColorTokens.color55
    val keyColor54: Long = ColorTokens.color54
    val keyColor55: Long = ColorTokens.color56
    val keyColor56: Long = ColorTokens.color55
    val keyColor57: Long = ColorTokens.color24
    val keyColor58: Long = ColorTokens.color24
    /**
     * keyColor59 and keyColor60 read the same token, color19, so they are equal.
     */
    val keyColor59: Long = ColorTokens.color19
    val keyColor60: Long = ColorTokens.color19
    val keyColor61: Long = ColorTokens.color26
    val keyColor62: Long = ColorTokens.color25
    val keyColor63: Long = ColorTokens.color2
    val keyColor64: Long = ColorTokens.color25
    val keyColor65: Long = ColorTokens.color42
    val keyColor66: Long = ColorTokens.color43
    val keyColor67: Long = ColorTokens.color42
    val keyColor68: Long = ColorTokens.color37
    val keyColor69: Long = ColorTokens.color37
    val keyColor70: Long = ColorTokens.color44
    val keyColor71: Long = ColorTokens.color43
    val keyColor72: Long = ColorTokens.color18
    val keyColor73: Long = ColorTokens.color43
    val keyColor74: Long = ColorTokens.color30
    val keyColor75: Long = ColorTokens.color31
    val keyColor76: Long = ColorTokens.color30
    val keyColor77: Long = ColorTokens.color36
    val keyColor78: Long = ColorTokens.color33
    val keyColor79: Long = ColorTokens.color32
    val keyColor80: Long = ColorTokens.color36
    val keyColor81: Long = ColorTokens.color36
    val keyColor82: Long = ColorTokens.color34
    /**
     * keyColor83 closes the public run. Entries from 84 onward are private except 109, 113, 117,
     * 131, 139, 140, 151 and 192.
     */
    val keyColor83: Long = ColorTokens.color28
    private val keyColor84: Long = ColorTokens.color542
    private val keyColor85: Long = ColorTokens.color37
    private val keyColor86: Long = ColorTokens.color30
    private val keyColor87: Long = ColorTokens.color36
    private val keyColor88: Long = ColorTokens.color70
    private val keyColor89: Long = ColorTokens.color532
    private val keyColor90: Long = ColorTokens.color37
    private val keyColor91: Long = ColorTokens.color53
    private val keyColor92: Long = ColorTokens.color56
    private val keyColor93: Long = ColorTokens.color32
    private val keyColor94: Long = ColorTokens.color36
    private val keyColor95: Long = ColorTokens.color44
    private val keyColor96: Long = ColorTokens.color40
    private val keyColor97: Long = ColorTokens.color15
    private val keyColor98: Long = ColorTokens.color10
    private val keyColor99: Long = ColorTokens.color14
    private val keyColor100: Long = ColorTokens.color12
    private val keyColor101: Long = ColorTokens.color76
    private val keyColor102: Long = ColorTokens.color78
    private val keyColor103: Long = ColorTokens.color80
    private val keyColor104: Long = ColorTokens.color82
    private val keyColor105: Long = ColorTokens.color84
    private val keyColor106: Long = ColorTokens.color87
    private val keyColor107: Long = ColorTokens.color22
    private val keyColor108: Long = ColorTokens.color41
    /**
     * Public keyColor109 reads color42, as keyColor65 and keyColor67 do.
     */
    val keyColor109: Long = ColorTokens.color42
    private val keyColor110: Long = ColorTokens.color98
    private val keyColor111: Long = ColorTokens.color43
    private val keyColor112: Long = ColorTokens.color43
    /**
     * keyColor113 is public, while its neighbours 114 to 116 stay private and are reachable only
     * through this object's own code.
     */
    val keyColor113: Long = ColorTokens.color20
    private val keyColor114: Long = ColorTokens.color21
    private val keyColor115: Long = ColorTokens.color22
    /**
     * keyColor116 must be declared above keyColor192, which reads it. Properties are initialized
     * in the order written, so if this line moved below keyColor192, keyColor192 would read the
     * default 0L rather than color23.
     */
    private val keyColor116: Long = ColorTokens.color23
    /**
     * keyColor117 reads color24, the same token as keyColor57 and keyColor58, which are public
     * too.
     */
    val keyColor117: Long = ColorTokens.color24
    private val keyColor118: Long = ColorTokens.color28
    private val keyColor119: Long = ColorTokens.color31
    private val keyColor120: Long = ColorTokens.color32
    private val keyColor121: Long = ColorTokens.color51
    private val keyColor122: Long = ColorTokens.color53
    private val keyColor123: Long = ColorTokens.color60
    private val keyColor124: Long = ColorTokens.color46
    private val keyColor125: Long = ColorTokens.color47
    private val keyColor126: Long = ColorTokens.color46
    private val keyColor127: Long = ColorTokens.color44
    private val keyColor128: Long = ColorTokens.color26
    private val keyColor129: Long = ColorTokens.color22
    private val keyColor130: Long = ColorTokens.color21
    /**
     * keyColor131 and keyColor139 read color37, matching the public keyColor68 and keyColor69.
     */
    val keyColor131: Long = ColorTokens.color37
    private val keyColor132: Long = ColorTokens.color103
    private val keyColor133: Long = ColorTokens.color19
    private val keyColor134: Long = ColorTokens.color19
    private val keyColor135: Long = ColorTokens.color20
    private val keyColor136: Long = ColorTokens.color52
    private val keyColor137: Long = ColorTokens.color60
    private val keyColor138: Long = ColorTokens.colorRValue
    val keyColor139: Long = ColorTokens.color37
    /**
     * keyColor140 reads color41, the same token as the private keyColor108 and keyColor143.
     */
    val keyColor140: Long = ColorTokens.color41
    private val keyColor141: Long = ColorTokens.color42
    private val keyColor142: Long = ColorTokens.color32
    private val keyColor143: Long = ColorTokens.color41
    private val keyColor144: Long = ColorTokens.color24
    private val keyColor145: Long = ColorTokens.color43
    private val keyColor146: Long = ColorTokens.color53
    private val keyColor147: Long = ColorTokens.color47
    private val keyColor148: Long = ColorTokens.color26
    private val keyColor149: Long = ColorTokens.color23
    private val keyColor150: Long = ColorTokens.color73
    /**
     * keyColor151 reads color23, the same token keyColor116 holds, so keyColor151 and keyColor192
     * always hold the same value as long as neither line is changed.
     */
    val keyColor151: Long = ColorTokens.color23
    private val keyColor152: Long = ColorTokens.color44
    private val keyColor153: Long = ColorTokens.color23
    private val keyColor154: Long = ColorTokens.color53
    private val keyColor155: Long = ColorTokens.color51
    private val keyColor156: Long = ColorTokens.color532
    private val keyColor157: Long = ColorTokens.color52
    private val keyColor158: Long = ColorTokens.color54
    private val keyColor159: Long = ColorTokens.color25
    private val keyColor160: Long = ColorTokens.color24
    private val keyColor161: Long = ColorTokens.color552
    private val keyColor162: Long = ColorTokens.color52
    private val keyColor163: Long = ColorTokens.color43
    private val keyColor164: Long = ColorTokens.colorRValue
    private val keyColor165: Long = ColorTokens.color21
    private val keyColor166: Long = ColorTokens.color54
    private val keyColor167: Long = ColorTokens.color19
    private val keyColor168: Long = ColorTokens.color19
    private val keyColor169: Long = ColorTokens.colorRValue
    private val keyColor170: Long = ColorTokens.color21
    private val keyColor171: Long = ColorTokens.color96
    private val keyColor172: Long = ColorTokens.color98
    private val keyColor173: Long = ColorTokens.color100
    private val keyColor174: Long = ColorTokens.color19
    private val keyColor175: Long = ColorTokens.color23
    private val keyColor176: Long = ColorTokens.color27
    private val keyColor177: Long = ColorTokens.color24
    private val keyColor178: Long = ColorTokens.color53
    private val keyColor179: Long = ColorTokens.color33
    private val keyColor180: Long = ColorTokens.color532
    private val keyColor181: Long = ColorTokens.color23
    private val keyColor182: Long = ColorTokens.color21
    private val keyColor183: Long = ColorTokens.color97
    private val keyColor184: Long = ColorTokens.color90
    private val keyColor185: Long = ColorTokens.color91
    private val keyColor186: Long = ColorTokens.color532
    private val keyColor187: Long = ColorTokens.color53
    private val keyColor188: Long = ColorTokens.color33
    private val keyColor189: Long = ColorTokens.color37
    private val keyColor190: Long = ColorTokens.color96
    private val keyColor191: Long = ColorTokens.color97
    /**
     * Takes its value from the private keyColor116 rather than from a token, so it follows any
     * change made to that line. For example, keyColor116 = color23 gives keyColor192 = color23.
     * This keeps a private entry's value visible to callers without making keyColor116 itself
     * public.
     */
    val keyColor192: Long = keyColor116
}
