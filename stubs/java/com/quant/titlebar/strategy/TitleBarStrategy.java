// A working replacement of com.quant.titlebar's TitleBarStrategy, written from its callers: a way of
// arranging a title bar, applied by TitleBar.setStrategy.
package com.quant.titlebar.strategy;

public interface TitleBarStrategy {
    void apply();
}
