/*
 * Loader variant that sets its mode to 4 during setup and returns the stored result unchanged.
 */
package cn.ad.code;

public class DefaultAdLoader extends BaseLoader {
    @Override
    public void setup() {
        this.mode = 4;
    }

    @Override
    public Object getResult() {
        return this.result;
    }
}
