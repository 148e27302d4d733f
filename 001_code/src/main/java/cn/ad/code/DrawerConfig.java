package cn.ad.code;

/** The settings a shape drawer is made with; RoundRectDrawer keeps none. */
public class DrawerConfig {
}
