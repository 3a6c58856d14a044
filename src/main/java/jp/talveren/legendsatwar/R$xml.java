package jp.talveren.legendsatwar;

/** Application-specific resources. */
public final class R$xml {
  /**
   * Resource ids in the 0x7f06 block are the xml resources; usdk_config sits right after the
   * widget provider info.
   */
  public static final int crimecity_appwidget_provider_info=0x7f060000;
  public static final int usdk_config=0x7f060001;
}
