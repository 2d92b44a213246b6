package ynab.sharedlibrary.v8
