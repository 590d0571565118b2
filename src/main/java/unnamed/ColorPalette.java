/*
 * Holds a fixed palette of color values as static long constants, all computed once when the class
 * initializes. The static block passes each raw long literal through ColorUtils3.toColor and
 * stores what that call returns. Later fields copy earlier ones instead of converting again.
 * Callers read the values through the public fields or through static getters, which exist for
 * only some fields. The class is abstract and declares only statics, so it is used without
 * instances.
 */
package unnamed;

public abstract class ColorPalette {
   /**
    * Every field is static final and has no initializer here, so each must be assigned exactly
    * once in the static block below. The compiler rejects a field that is read before it is
    * assigned, and a field that is never assigned.
    */
   public static final long Color1;
   public static final long Color2;
   public static final long Color3;
   public static final long Color4;
   public static final long Color5;
   public static final long Color6;
   public static final long Color7;
   public static final long Color8;
   public static final long Color9;
   public static final long Color10;
   public static final long Color11;
   public static final long Color12;
   public static final long Color13;
   public static final long Color14;
   public static final long Color15;
   public static final long Color16;
   public static final long Color17;
   public static final long Color18;
   public static final long Color19;
   public static final long Color20;
   public static final long Color21;
   public static final long Color22;
   public static final long Color23;
   public static final long Color24;
   public static final long Color25;
   public static final long Color26;
   public static final long Color27;
   public static final long Color28;
   public static final long Color29;
   public static final long Color30;
   public static final long Color31;
   public static final long Color32;
   public static final long Color33;
   public static final long Color34;
   public static final long Color35;
   public static final long Color36;
   public static final long Color37;
   public static final long Color38;
   public static final long Color39;
   public static final long Color40;
   public static final long Color41;
   public static final long Color42;
   public static final long Color43;
   public static final long Color44;
   public static final long Color45;
   public static final long Color46;
   public static final long Color47;
   public static final long Color48;
   public static final long Color49;
   public static final long Color50;
   public static final long Color51;
   public static final long Color52;
   public static final long Color53;
   public static final long Color54;
   public static final long Color55;
   public static final long Color56;
   public static final long Color57;
   public static final long Color58;
   public static final long Color59;
   public static final long Color60;
   public static final long Color61;
   public static final long Color62;
   public static final long Color63;
   public static final long Color64;
   public static final long Color65;
   public static final long Color66;
   public static final long Color67;
   public static final long Color68;
   public static final long Color69;
   public static final long Color70;
   public static final long Color71;
   public static final long Color72;
   public static final long Color73;
   public static final long Color74;
   public static final long Color75;
   public static final long Color76;
   public static final long Color77;
   public static final long Color78;
   public static final long Color79;
   public static final long Color80;
   public static final long Color81;
   public static final long Color82;
   public static final long Color83;
   public static final long Color84;
   public static final long Color85;
   public static final long Color86;
   public static final long Color87;
   public static final long Color88;
   public static final long Color89;
   public static final long Color90;
   public static final long Color91;
   public static final long Color92;
   public static final long Color93;
   public static final long Color94;
   public static final long Color95;
   public static final long Color96;
   public static final long Color97;
   public static final long Color98;
   public static final long Color99;
   public static final long Color100;
   public static final long Color101;
   public static final long Color102;
   public static final long Color103;
   public static final long Color104;
   public static final long Color105;
   public static final long Color106;
   public static final long Color107;

   static {
      // Each line converts one raw long through ColorUtils3.toColor, so the field holds that
      // call's output, not the literal. Changing a literal changes only its own field, except
      // where a later field copies that field.
      Color1 = ColorUtils3.toColor(4278190080L);
      Color2 = ColorUtils3.toColor(2566914048L);
      Color3 = ColorUtils3.toColor(4279308561L);
      Color4 = ColorUtils3.toColor(4280032284L);
      Color5 = ColorUtils3.toColor(4281545523L);
      Color6 = ColorUtils3.toColor(4282006074L);
      Color7 = ColorUtils3.toColor(4283585106L);
      Color8 = ColorUtils3.toColor(4283782485L);
      Color9 = ColorUtils3.toColor(4285953654L);
      Color10 = ColorUtils3.toColor(4289045925L);
      Color11 = ColorUtils3.toColor(4292138196L);
      Color12 = ColorUtils3.toColor(4294309365L);
      Color13 = ColorUtils3.toColor(4294506744L);
      Color14 = ColorUtils3.toColor(4294769916L);
      Color15 = ColorUtils3.toColor(4294967295L);
      Color16 = ColorUtils3.toColor(4286513923L);
      Color17 = ColorUtils3.toColor(4288809739L);
      Color18 = ColorUtils3.toColor(4290909718L);
      Color19 = ColorUtils3.toColor(4292886327L);
      Color20 = ColorUtils3.toColor(4294274924L);
      Color21 = ColorUtils3.toColor(4294943907L);
      Color22 = ColorUtils3.toColor(4294957785L);
      // Color23 gets the same raw input as Color14, so two names start from one literal. Editing
      // one line leaves the other as it was.
      Color23 = ColorUtils3.toColor(4294769916L);
      Color24 = ColorUtils3.toColor(4278210057L);
      Color25 = ColorUtils3.toColor(4278609682L);
      Color26 = ColorUtils3.toColor(4279270685L);
      Color27 = ColorUtils3.toColor(4282620237L);
      Color28 = ColorUtils3.toColor(4285969533L);
      Color29 = ColorUtils3.toColor(4289253549L);
      Color30 = ColorUtils3.toColor(4292603101L);
      Color31 = ColorUtils3.toColor(4278400093L);
      Color32 = ColorUtils3.toColor(4278735252L);
      Color33 = ColorUtils3.toColor(4279200969L);
      Color34 = ColorUtils3.toColor(4281962457L);
      Color35 = ColorUtils3.toColor(4284985319L);
      Color36 = ColorUtils3.toColor(4288269810L);
      Color37 = ColorUtils3.toColor(4291619066L);
      Color38 = ColorUtils3.toColor(4281348144L);
      Color39 = ColorUtils3.toColor(4285887861L);
      Color40 = ColorUtils3.toColor(4290624957L);
      Color41 = ColorUtils3.toColor(4292927712L);
      Color42 = ColorUtils3.toColor(4293848814L);
      Color43 = ColorUtils3.toColor(4290493371L);
      Color44 = ColorUtils3.toColor(4279967260L);
      Color45 = ColorUtils3.toColor(4291285997L);
      Color46 = ColorUtils3.toColor(4287602370L);
      Color47 = ColorUtils3.toColor(4284443796L);
      Color48 = ColorUtils3.toColor(4282207605L);
      Color49 = ColorUtils3.toColor(4280956257L);
      Color50 = ColorUtils3.toColor(4279838278L);
      Color51 = ColorUtils3.toColor(4278851123L);
      Color52 = ColorUtils3.toColor(4292472319L);
      Color53 = ColorUtils3.toColor(4288401407L);
      Color54 = ColorUtils3.toColor(4284003839L);
      Color55 = ColorUtils3.toColor(4282422764L);
      Color56 = ColorUtils3.toColor(4278808018L);
      Color57 = ColorUtils3.toColor(4278211494L);
      Color58 = ColorUtils3.toColor(4278206592L);
      Color59 = ColorUtils3.toColor(4293980400L);
      // Color60 through Color64 repeat the raw inputs of Color11, Color10, Color9, Color8 and
      // Color6, in that order. This run mirrors part of the first run in reverse.
      Color60 = ColorUtils3.toColor(4292138196L);
      Color61 = ColorUtils3.toColor(4289045925L);
      Color62 = ColorUtils3.toColor(4285953654L);
      Color63 = ColorUtils3.toColor(4283782485L);
      Color64 = ColorUtils3.toColor(4282006074L);
      // Color65 has an input of its own, not a repeat. Color102 below copies it.
      Color65 = ColorUtils3.toColor(4280492835L);
      Color66 = ColorUtils3.toColor(4294243831L);
      Color67 = ColorUtils3.toColor(4292336611L);
      Color68 = ColorUtils3.toColor(4289113274L);
      Color69 = ColorUtils3.toColor(4284969093L);
      Color70 = ColorUtils3.toColor(4282732388L);
      Color71 = ColorUtils3.toColor(4281416010L);
      Color72 = ColorUtils3.toColor(4280231219L);
      Color73 = ColorUtils3.toColor(4292799963L);
      Color74 = ColorUtils3.toColor(4288728211L);
      Color75 = ColorUtils3.toColor(4285576549L);
      Color76 = ColorUtils3.toColor(4282622023L);
      Color77 = ColorUtils3.toColor(4278222848L);
      Color78 = ColorUtils3.toColor(4278609670L);
      Color79 = ColorUtils3.toColor(4279192847L);
      Color80 = ColorUtils3.toColor(4294956756L);
      Color81 = ColorUtils3.toColor(4294939276L);
      Color82 = ColorUtils3.toColor(4294923847L);
      Color83 = ColorUtils3.toColor(4293933616L);
      Color84 = ColorUtils3.toColor(4292482863L);
      Color85 = ColorUtils3.toColor(4289203745L);
      Color86 = ColorUtils3.toColor(4285988864L);
      Color87 = ColorUtils3.toColor(4294963655L);
      Color88 = ColorUtils3.toColor(4294956938L);
      Color89 = ColorUtils3.toColor(4294947412L);
      Color90 = ColorUtils3.toColor(4294937344L);
      Color91 = ColorUtils3.toColor(4294275584L);
      Color92 = ColorUtils3.toColor(4292762624L);
      Color93 = ColorUtils3.toColor(4289546240L);
      Color94 = ColorUtils3.toColor(4294171893L);
      Color95 = ColorUtils3.toColor(4292785125L);
      Color96 = ColorUtils3.toColor(4289756103L);
      Color97 = ColorUtils3.toColor(4286466983L);
      Color98 = ColorUtils3.toColor(4285085338L);
      Color99 = ColorUtils3.toColor(4283835019L);
      Color100 = ColorUtils3.toColor(4282322302L);
      // Color101 to Color107 copy fields that are already converted instead of converting new
      // literals. This only compiles because those fields are assigned above, so these lines
      // cannot move earlier. For example, Color103 takes Color63, whose raw input matches
      // Color8's, so Color103, Color63 and Color8 all start from the same literal.
      Color101 = Color67;
      Color102 = Color65;
      Color103 = Color63;
      Color104 = Color62;
      Color105 = Color13;
      Color106 = Color14;
      Color107 = Color33;
   }

   /**
    * Getters exist for only a subset of the fields and are in no numeric order. Each returns its
    * static field unchanged, so calling a getter and reading the field give the same value.
    */
   public static final long getColor15() {
      return Color15;
   }

   public static final long getColor1() {
      return Color1;
   }

   public static final long getColor56() {
      return Color56;
   }

   public static final long getColor34() {
      return Color34;
   }

   /**
    * Color33 is the source of Color107, so this getter also returns Color107's value.
    */
   public static final long getColor33() {
      return Color33;
   }

   public static final long getColor31() {
      return Color31;
   }

   public static final long getColor27() {
      return Color27;
   }

   public static final long getColor26() {
      return Color26;
   }

   /**
    * Color60 shares its raw input with Color11, which has no getter of its own here.
    */
   public static final long getColor60() {
      return Color60;
   }

   /**
    * Color63 is copied into Color103, so changing Color63's input moves both.
    */
   public static final long getColor63() {
      return Color63;
   }

   public static final long getColor65() {
      return Color65;
   }

   public static final long getColor66() {
      return Color66;
   }

   public static final long getColor67() {
      return Color67;
   }

   public static final long getColor19() {
      return Color19;
   }

   public static final long getColor18() {
      return Color18;
   }

   public static final long getColor12() {
      return Color12;
   }

   /**
    * Color14 is copied into Color106, so this also returns Color106's value.
    */
   public static final long getColor14() {
      return Color14;
   }

   /**
    * Color9's input is repeated for Color62, which is copied into Color104.
    */
   public static final long getColor9() {
      return Color9;
   }

   /**
    * Color13 is copied into Color105, so this returns the same long as a read of Color105.
    */
   public static final long getColor13() {
      return Color13;
   }

   public static final long getColor8() {
      return Color8;
   }

   public static final long getColor7() {
      return Color7;
   }

   public static final long getColor6() {
      return Color6;
   }

   public static final long getColor5() {
      return Color5;
   }

   public static final long getColor4() {
      return Color4;
   }

   public static final long getColor3() {
      return Color3;
   }

   /**
    * Color101 was assigned from Color67, so this returns exactly what getColor67 returns.
    */
   public static final long getColor101() {
      return Color101;
   }

   /**
    * Color102 was assigned from Color65, so this and getColor65 always return the same long.
    */
   public static final long getColor102() {
      return Color102;
   }
}
