/*
 * A generic factory whose single instance method supplies a T value.
 */
package com.dorvavik.maid_restaurant.api.functional;

/// 工厂接口。
@FunctionalInterface
public interface Instancer<T>{
    T instance();

}
