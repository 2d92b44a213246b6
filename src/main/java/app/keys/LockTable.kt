/*
 * Holds a second fixed table of Long color values, each read from a ColorTokens property when the
 * LockTable object is first initialized on first access. Unlike KeyTable, every field here reads a
 * token directly, and no field refers to another, so the lines can be reordered without changing
 * any value. Only the public entries are visible to callers. Its public entries sit at nearly the
 * same positions as KeyTable's, but from 84 onward they fall one number higher, and the two tables
 * often read different tokens at the same position.
 */
package app.keys

/** Table of color values taken from [ColorTokens]; only some entries are exposed. */
object LockTable {
    /**
     * Private entries are readable only inside LockTable, and none is read by another field. Each
     * holds the number its token had when LockTable was initialized.
     */
    private val lockColor1: Long = ColorTokens.color24
    private val lockColor2: Long = ColorTokens.color42
    /**
     * lockColor3 reads color39, the token that most of the private entries from 4 to 14 also read,
     * so changing color39 changes all of them together.
     */
    val lockColor3: Long = ColorTokens.color39
    private val lockColor4: Long = ColorTokens.color39
    /**
     * lockColor5, lockColor9 and lockColor15 all read color37, so callers get one value through
     * three names.
     */
    val lockColor5: Long = ColorTokens.color37
    private val lockColor6: Long = ColorTokens.color37
    private val lockColor7: Long = ColorTokens.color39
    private val lockColor8: Long = ColorTokens.color39
    val lockColor9: Long = ColorTokens.color37
    private val lockColor10: Long = ColorTokens.color37
    private val lockColor11: Long = ColorTokens.color39
    private val lockColor12: Long = ColorTokens.color39
    private val lockColor13: Long = ColorTokens.color20
    private val lockColor14: Long = ColorTokens.color39
    val lockColor15: Long = ColorTokens.color37
    private val lockColor16: Long = ColorTokens.color37
    private val lockColor17: Long = ColorTokens.color24
    /**
     * lockColor18 reads color32, the same token as the public lockColor76.
     */
    val lockColor18: Long = ColorTokens.color32
    private val lockColor19: Long = ColorTokens.colorRValue
    private val lockColor20: Long = ColorTokens.color52
    private val lockColor21: Long = ColorTokens.color40
    private val lockColor22: Long = ColorTokens.color53
    private val lockColor23: Long = ColorTokens.color50
    private val lockColor24: Long = ColorTokens.color37
    private val lockColor25: Long = ColorTokens.color39
    private val lockColor26: Long = ColorTokens.color532
    private val lockColor27: Long = ColorTokens.color32
    private val lockColor28: Long = ColorTokens.color30
    private val lockColor29: Long = ColorTokens.color58
    private val lockColor30: Long = ColorTokens.color59
    private val lockColor31: Long = ColorTokens.color532
    private val lockColor32: Long = ColorTokens.color40
    private val lockColor33: Long = ColorTokens.color24
    private val lockColor34: Long = ColorTokens.color25
    private val lockColor35: Long = ColorTokens.color4
    private val lockColor36: Long = ColorTokens.color5
    private val lockColor37: Long = ColorTokens.color8
    private val lockColor38: Long = ColorTokens.color9
    /**
     * Entries 39 through 84 are public without a break, one entry longer than the matching run in
     * KeyTable, which ends at 83. lockColor39 and lockColor40 both read color532.
     */
    val lockColor39: Long = ColorTokens.color532
    val lockColor40: Long = ColorTokens.color532
    val lockColor41: Long = ColorTokens.color542
    val lockColor42: Long = ColorTokens.color57
    val lockColor43: Long = ColorTokens.color562
    val lockColor44: Long = ColorTokens.color59
    val lockColor45: Long = ColorTokens.color60
    val lockColor46: Long = ColorTokens.color57
    val lockColor47: Long = ColorTokens.color59
    val lockColor48: Long = ColorTokens.color53
    val lockColor49: Long = ColorTokens.color54
    val lockColor50: Long = ColorTokens.color55
    /**
     * lockColor51 and lockColor55 read color48 and so are equal.
     */
    val lockColor51: Long = ColorTokens.color48
    val lockColor52: Long = ColorTokens.color56
    val lockColor53: Long = ColorTokens.color50
    /**
     * lockColor54 reads colorRValue, the one token here whose name carries no number. The private
     * lockColor19 and lockColor179 read it as well.
     */
    val lockColor54: Long = ColorTokens.colorRValue
    val lockColor55: Long = ColorTokens.color48
    val lockColor56: Long = ColorTokens.color50
    val lockColor57: Long = ColorTokens.color24
    val lockColor58: Long = ColorTokens.color24
    val lockColor59: Long = ColorTokens.color25
    val lockColor60: Long = ColorTokens.color19
    val lockColor61: Long = ColorTokens.color27
    val lockColor62: Long = ColorTokens.color20
    val lockColor63: Long = ColorTokens.color22
    /**
     * lockColor64 reads color4, the same token as the private lockColor35.
     */
    val lockColor64: Long = ColorTokens.color4
    val lockColor65: Long = ColorTokens.color21
    val lockColor66: Long = ColorTokens.color42
    val lockColor67: Long = ColorTokens.color43
    val lockColor68: Long = ColorTokens.color44
    val lockColor69: Long = ColorTokens.color37
    val lockColor70: Long = ColorTokens.color47
    val lockColor71: Long = ColorTokens.color40
    val lockColor72: Long = ColorTokens.color41
    /**
     * lockColor73 reads color8, as the private lockColor37 and lockColor101 do.
     */
    val lockColor73: Long = ColorTokens.color8
    val lockColor74: Long = ColorTokens.color40
    val lockColor75: Long = ColorTokens.color33
    val lockColor76: Long = ColorTokens.color32
    val lockColor77: Long = ColorTokens.color33
    val lockColor78: Long = ColorTokens.color36
    val lockColor79: Long = ColorTokens.color30
    val lockColor80: Long = ColorTokens.color33
    val lockColor81: Long = ColorTokens.color36
    val lockColor82: Long = ColorTokens.color28
    val lockColor83: Long = ColorTokens.color30
    /**
     * lockColor84 closes the public run. After it, only 110, 114, 118, 132, 140, 141 and 152 are
     * public.
     */
    val lockColor84: Long = ColorTokens.color36
    private val lockColor85: Long = ColorTokens.color532
    private val lockColor86: Long = ColorTokens.color37
    private val lockColor87: Long = ColorTokens.color33
    private val lockColor88: Long = ColorTokens.color36
    private val lockColor89: Long = ColorTokens.color100
    private val lockColor90: Long = ColorTokens.color59
    private val lockColor91: Long = ColorTokens.color562
    private val lockColor92: Long = ColorTokens.color50
    private val lockColor93: Long = ColorTokens.color56
    private val lockColor94: Long = ColorTokens.color31
    private val lockColor95: Long = ColorTokens.color36
    private val lockColor96: Long = ColorTokens.color39
    private val lockColor97: Long = ColorTokens.color42
    private val lockColor98: Long = ColorTokens.color11
    private val lockColor99: Long = ColorTokens.color17
    private val lockColor100: Long = ColorTokens.color9
    private val lockColor101: Long = ColorTokens.color8
    private val lockColor102: Long = ColorTokens.color77
    private val lockColor103: Long = ColorTokens.color79
    private val lockColor104: Long = ColorTokens.color81
    private val lockColor105: Long = ColorTokens.color83
    private val lockColor106: Long = ColorTokens.color85
    private val lockColor107: Long = ColorTokens.color86
    private val lockColor108: Long = ColorTokens.color24
    private val lockColor109: Long = ColorTokens.color42
    /**
     * lockColor110 is public at the position where KeyTable's public entry is keyColor109, and it
     * reads color41 rather than color42.
     */
    val lockColor110: Long = ColorTokens.color41
    private val lockColor111: Long = ColorTokens.color98
    private val lockColor112: Long = ColorTokens.color40
    private val lockColor113: Long = ColorTokens.color43
    /**
     * lockColor114 reads color20, the same token as the public lockColor62 and several private
     * entries.
     */
    val lockColor114: Long = ColorTokens.color20
    private val lockColor115: Long = ColorTokens.color21
    private val lockColor116: Long = ColorTokens.color22
    private val lockColor117: Long = ColorTokens.color23
    /**
     * lockColor118 reads color24, matching the public lockColor57 and lockColor58.
     */
    val lockColor118: Long = ColorTokens.color24
    private val lockColor119: Long = ColorTokens.color28
    private val lockColor120: Long = ColorTokens.color31
    private val lockColor121: Long = ColorTokens.color32
    private val lockColor122: Long = ColorTokens.color51
    private val lockColor123: Long = ColorTokens.color53
    private val lockColor124: Long = ColorTokens.color60
    private val lockColor125: Long = ColorTokens.color37
    private val lockColor126: Long = ColorTokens.color37
    private val lockColor127: Long = ColorTokens.color39
    private val lockColor128: Long = ColorTokens.color39
    private val lockColor129: Long = ColorTokens.color19
    private val lockColor130: Long = ColorTokens.color24
    private val lockColor131: Long = ColorTokens.color25
    /**
     * lockColor132 reads color37, the token shared by lockColor5, lockColor9 and lockColor15.
     */
    val lockColor132: Long = ColorTokens.color37
    private val lockColor133: Long = ColorTokens.color103
    private val lockColor134: Long = ColorTokens.color26
    private val lockColor135: Long = ColorTokens.color26
    private val lockColor136: Long = ColorTokens.color26
    private val lockColor137: Long = ColorTokens.color532
    private val lockColor138: Long = ColorTokens.color542
    private val lockColor139: Long = ColorTokens.color54
    /**
     * lockColor140 is the only entry in either table that reads color582, so this is the one place
     * where that token reaches callers.
     */
    val lockColor140: Long = ColorTokens.color582
    /**
     * lockColor141 reads color43, the same token as the public lockColor67.
     */
    val lockColor141: Long = ColorTokens.color43
    private val lockColor142: Long = ColorTokens.color41
    private val lockColor143: Long = ColorTokens.color33
    private val lockColor144: Long = ColorTokens.color42
    private val lockColor145: Long = ColorTokens.color24
    private val lockColor146: Long = ColorTokens.color40
    private val lockColor147: Long = ColorTokens.color53
    private val lockColor148: Long = ColorTokens.color39
    private val lockColor149: Long = ColorTokens.color20
    private val lockColor150: Long = ColorTokens.color24
    /**
     * color592 is read only by private entries: this one, lockColor184 and lockColor191.
     */
    private val lockColor151: Long = ColorTokens.color592
    /**
     * lockColor152 reads color24, so it equals lockColor57, lockColor58 and lockColor118.
     */
    val lockColor152: Long = ColorTokens.color24
    private val lockColor153: Long = ColorTokens.color40
    private val lockColor154: Long = ColorTokens.color25
    private val lockColor155: Long = ColorTokens.color53
    private val lockColor156: Long = ColorTokens.color54
    private val lockColor157: Long = ColorTokens.color532
    private val lockColor158: Long = ColorTokens.color542
    private val lockColor159: Long = ColorTokens.color54
    private val lockColor160: Long = ColorTokens.color21
    private val lockColor161: Long = ColorTokens.color24
    private val lockColor162: Long = ColorTokens.color58
    private val lockColor163: Long = ColorTokens.color52
    private val lockColor164: Long = ColorTokens.color40
    private val lockColor165: Long = ColorTokens.color54
    private val lockColor166: Long = ColorTokens.color21
    private val lockColor167: Long = ColorTokens.color51
    private val lockColor168: Long = ColorTokens.color27
    private val lockColor169: Long = ColorTokens.color27
    private val lockColor170: Long = ColorTokens.color54
    private val lockColor171: Long = ColorTokens.color37
    private val lockColor172: Long = ColorTokens.color572
    private val lockColor173: Long = ColorTokens.color98
    private val lockColor174: Long = ColorTokens.color100
    private val lockColor175: Long = ColorTokens.color19
    private val lockColor176: Long = ColorTokens.color23
    private val lockColor177: Long = ColorTokens.color27
    private val lockColor178: Long = ColorTokens.color24
    private val lockColor179: Long = ColorTokens.colorRValue
    private val lockColor180: Long = ColorTokens.color32
    private val lockColor181: Long = ColorTokens.color52
    private val lockColor182: Long = ColorTokens.color22
    private val lockColor183: Long = ColorTokens.color20
    private val lockColor184: Long = ColorTokens.color592
    private val lockColor185: Long = ColorTokens.color89
    private val lockColor186: Long = ColorTokens.color88
    private val lockColor187: Long = ColorTokens.color532
    private val lockColor188: Long = ColorTokens.color53
    private val lockColor189: Long = ColorTokens.color33
    private val lockColor190: Long = ColorTokens.color37
    private val lockColor191: Long = ColorTokens.color592
    /**
     * lockColor192 reads color103 directly, the same token as lockColor133. Unlike keyColor192 in
     * KeyTable, its value does not depend on any earlier field.
     */
    private val lockColor192: Long = ColorTokens.color103
}
