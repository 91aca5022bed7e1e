package com.example.myapplication;

/**
 * The mapper of a data-binding module that has no layouts of its own: like the base adapters'
 * mapper, it binds nothing and only names its BR ids.
 */
public class DataBinderMapperImpl
        extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
