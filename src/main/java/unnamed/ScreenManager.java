/*
 * Switches screens one step late: show and goBack only record the target, and the next update
 * disposes the current screen, builds the new one and updates it. Forward moves push the old
 * screen on the history stack; going back pops it.
 */
package unnamed;

import java.util.Stack;

/**
 * 屏幕管理器
 */
public final class ScreenManager {
    
    /**
     * 当前屏幕
     */
    public Container current;
    
    /**
     * 即将显示的屏幕
     */
    private Container next;
    /**
     * 回退目标屏幕
     */
    private Container pending;
    
    /**
     * 历史列表
     */
    public Stack history = new Stack();

    /**
     * 显示指定的屏幕
     * @param container 要显示的屏幕
     */
    public final void show(Container container) {
        if (container != this.current) {
            this.next = container;
        }
    }

    /**
     * 回退到历史列表
     */
    public final void goBack() {
        // Popping an empty history throws EmptyStackException.
        this.pending = (Container)this.history.pop();
    }

    /**
     * 执行更新
     */
    public final void update() {
        if (this.next != this.current) {
            if (this.current != null) {
                this.current.dispose();
                this.history.push(this.current);
            }
            this.current = this.next;
            this.current.build();
        }
        if (this.pending != null) {
            this.current.dispose();
            // next is set to the popped screen too, so the forward check at the top does not
            // rebuild it on the next update.
            this.current = this.next = this.pending;
            this.pending = null;
            this.current.build();
        }
        if (this.current != null) {
            this.current.update();
        }
    }

    /**
     * 绘制屏幕
     */
    public final void render() {
        if (this.current != null) {
            this.current.render();
        }
    }
    
}
