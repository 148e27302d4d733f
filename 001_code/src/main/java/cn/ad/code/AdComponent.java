package cn.ad.code;

/** A part that the program loading this plug-in may register in ComponentRegistry. */
public interface AdComponent {
}
