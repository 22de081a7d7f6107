package com.selvanix.core.c;

class Placeholder{}
